/*
 * Storage entry that delays the directory scan. The label and path are taken at construction, but
 * findFiles runs on the root only on the first getFiles call, which caches the result. toFixed
 * forces that load and copies the three values into a FixedFileEntry.
 */
package app.storage;

import T3.i1_2;

import scala.runtime.BoxedUnit;

public class LazyFileEntry implements StorageEntry {
    private final String path;
    /**
     * Written inside the lock after files is assigned; because it is volatile, seeing true in
     * getFiles also makes the loaded list visible without locking.
     */
    private volatile boolean loaded;
    private StorageRoot storage;
    private final String label;
    private i1_2<DirProp> files;

    public LazyFileEntry(final StorageRoot $this, final String label) {
        this.storage = $this;
        this.label = label;
        this.path = storage.getPath();
    }

    private final i1_2<DirProp> loadFiles() {
        synchronized (this) {
            if (!loaded) {
                this.files = storage.findFiles(getLabel());
                loaded = true;
            }

            BoxedUnit unit = BoxedUnit.UNIT;
        }

        // the storage is only needed until the files are loaded
        this.storage = null;
        return files;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public i1_2<DirProp> getFiles() {
        if (loaded) {
            return files;
        } else {
            return loadFiles();
        }
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public FixedFileEntry toFixed() {
        return new FixedFileEntry(getPath(), getLabel(), this.getFiles());
    }
}
