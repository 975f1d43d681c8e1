/*
 * Predicate that is true for storage roots whose path differs from the given path, with two null
 * paths counted as equal. VideoStorage.scanEntries uses it to count the roots other than the
 * primary one.
 */
package app.storage;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class PathNotEqual extends j_2
        implements Serializable {
    private final String path;

    public PathNotEqual(final String path) {
        super();
        this.path = path;
    }

    public final boolean test(final StorageRoot root) {
        String rootPath = root.getPath();
        String path = this.path;
        if (rootPath == null ? path == null : rootPath.equals(path)) {
            return false;
        }
        return true;
    }

    @Override
    public final Object apply_2(final Object v1) {
        return BoxesRunTime.boxToBoolean(test((StorageRoot) v1));
    }
}
