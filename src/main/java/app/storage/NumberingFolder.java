/*
 * Fold step for VideoStorage.scanEntries. For each root it adds a LazyFileEntry with a display
 * label to the shared collector and returns the counter for the next secondary storage. The root
 * whose path equals rootPath gets the primary label and leaves the counter as it is. Other roots
 * get the secondary label, numbered only when multipleRoots is set.
 */
package app.storage;

import X3.p0_2;

import android.content.Context;

import res.StringRes;

import scala.runtime.AbstractFunction2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class NumberingFolder extends AbstractFunction2
        implements Serializable {
    private final Context context;
    private final String rootPath;
    private final boolean multipleRoots;
    private final p0_2 collector;

    public NumberingFolder(final Context context,
                           final String rootPath,
                           final boolean multipleRoots,
                           final p0_2
                                   collector) {
        super();
        this.context = context;
        this.rootPath = rootPath;
        this.multipleRoots = multipleRoots;
        this.collector = collector;
    }

    @Override
    public final Object apply(final Object index, final Object root) {
        // Adapter for the untyped AbstractFunction2 call: it unboxes the running counter, casts
        // the element to StorageRoot and boxes the next counter.
        return BoxesRunTime.boxToInteger(step(BoxesRunTime.unboxToInt(index), (StorageRoot) root));
    }

    // adds an entry for the root and returns the number for the next secondary storage
    public final int step(final int index, final StorageRoot root) {
        String path = root.getPath();
        String primaryPath = rootPath;
        // Example: with roots primary, A and B, multiple roots and a start of 1, primary gets the
        // primary label and returns 1, A is numbered 1 and returns 2, and B is numbered 2.
        String label = (path == null ? primaryPath == null : path.equals(primaryPath))
                ? context.getString(StringRes.storage_name_primary)
                : multipleRoots ? context.getString(StringRes.storage_name_secondary_numbered, BoxesRunTime.boxToInteger(index).toString())
                : context.getString(StringRes.storage_name_secondary);
        collector.f_6(new LazyFileEntry(root, label));
        String path2 = root.getPath();
        String primaryPath2 = rootPath;
        if (path2 == null ? primaryPath2 == null : path2.equals(primaryPath2)) {
            return index;
        }
        return index + 1;
    }
}
