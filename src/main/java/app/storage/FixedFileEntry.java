/*
 * Storage entry whose path, label and directory list are fixed at construction. toFixed returns
 * this same instance, so converting an already fixed entry allocates nothing.
 */
package app.storage;

import T3.i1_2;

public class FixedFileEntry implements StorageEntry {
    private final String label;
    private final String path;
    private final i1_2<DirProp> files;

    /**
     * Parameter order is path then label, which differs from the order of the fields.
     */
    public FixedFileEntry(final String path,
                          final String label,
                          final i1_2<DirProp>
                                  files) {
        this.path = path;
        this.label = label;
        this.files = files;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public i1_2<DirProp> getFiles() {
        return files;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public FixedFileEntry toFixed() {
        return this;
    }
}
