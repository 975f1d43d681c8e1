/*
 * Maps each name to a File of that name under the parent directory given at construction.
 */
package app.storage;

import j4.j_2;

import java.io.File;
import java.io.Serializable;

public final class ChildFileMapper extends j_2<String, File>
        implements Serializable {
    private final File parent;

    public ChildFileMapper(final StorageContext $this,
            final File file) {
        super();
        this.parent = file;
    }

    @Override
    public final File apply_2(final String base) {
        return new File(parent, base);
    }
}
