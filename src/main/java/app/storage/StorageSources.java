/*
 * Discovers the storage locations the app can use and wraps each one as a StorageSource.
 * getStorageSourceList fills one shared buffer in order. First come the external files dirs,
 * through MountedDirsVisitor, then each removable path from MountUtils that no source added
 * earlier already uses as its path. The three inner source classes differ in how they report their
 * path, app dirs and child dirs, and in whether they are read-only. Storage roots from StorageDirs
 * load lazily under a lock, and the root path is fixed in the constructor.
 */
package app.storage;

import S3.V_2;
import S3.W_2;

import T3.M0_2;
import T3.h2_2;
import T3.i1_2;
import T3.j0_2;

import X3.P0_2;
import X3.p0_2;
import X3.q0_2;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.core.os.EnvironmentCompat;

import app.R;

import java.io.File;
import java.io.Serializable;

import jp.co.ixnerex.toolbox.os.MountUtils;

import scala.collection.SeqLike;

public class StorageSources implements StorageContext {
    private final Context context;
    /**
     * Volatile flag that getStorageRoot reads without the lock; it is set only after storagePaths
     * is assigned, so a true value means the list is visible.
     */
    private volatile boolean initialized;
    /**
     * A "/" followed by the storage_root_folder resource string, fixed at construction;
     * FileSourceMapper builds entry paths with it.
     */
    private final String rootPath;
    private V_2<String> storagePaths;

    /**
     * Double-checked: a caller that loses the race finds initialized already true and returns the
     * stored list without listing again.
     */
    private V_2 initStoragePaths() {
        synchronized (this) {
            if (!this.initialized) {
                this.storagePaths = StorageDirs.listStorageRoots(this);
                this.initialized = true;
            }
            scala.runtime.BoxedUnit unitValue = scala.runtime.BoxedUnit.UNIT;
        }
        return this.storagePaths;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public V_2<String> getStorageRoot() {
        if (this.initialized) {
            return this.storagePaths;
        }
        return initStoragePaths();
    }

    public i1_2<StorageRoot> getStorageSourceList() {
        // Removable paths are read first, but they are checked against the buffer only after the
        // mounted dirs have been added, so a removable path equal to a mounted source's path is
        // skipped.
        h2_2 paths = ((i1_2) M0_2.MODULE$.a(MountUtils.getRemovablePaths()).a()).toSeq_2();
        // A fresh buffer on each call, shared by the visitor, the uniqueness filter and the path
        // mapper; each call therefore rebuilds every source.
        p0_2 pageList = (p0_2) q0_2.MODULE$.a(W3.L_2.MODULE$);
        // getExternalFilesDirs can contain null entries for unavailable storage; isMounted returns
        // false for null, so those entries add no source.
        W_2.MODULE$.a(ContextCompat.getExternalFilesDirs(getContext(), null)).r(new MountedDirsVisitor(this, pageList));
        ((j0_2) paths.filter(new UniquePathFilter(this, pageList))).foreach(new PathSourcesMapper(pageList));
        // The buffer order becomes the page order: the primary source, then the secondary dirs,
        // then the removable paths.
        return pageList.toSeq_2();
    }

    public String getRootPath() {
        return this.rootPath;
    }

    public V_2<File> getSourcesAt(File file) {
        return StorageDirs.listAppDirs(this, file);
    }

    /**
     * Accepts Environment's read-write state "mounted" and read-only state "mounted_ro"; a null
     * file or any other state, such as removed or unmounted, gives false.
     */
    public boolean isMounted(File file) {
        if (file != null) {
            String state = EnvironmentCompat.getStorageState(file);
            if ("mounted_ro".equals(state) || "mounted".equals(state)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used by PathStorageSource.getAppDirs to list dirs under a removable path.
     */
    public V_2<File> getWritableSourcesAt(File file) {
        return StorageDirs.listChildDirs(this, file);
    }

    /**
     * StorageDirs.reset is called on this before rootPath is assigned.
     */
    public StorageSources(Context context2) {
        this.context = context2;
        StorageDirs.reset(this);
        this.rootPath = new P0_2().p3("/").p3(context2.getString(R.string.storage_root_folder)).toString();
    }

    public interface StorageSource extends StorageRoot {
        boolean isReadOnly();

        StorageSources getStorageSources();
    }

    /**
     * Appends one PathStorageSource for each removable path that passed UniquePathFilter.
     */
    public class PathSourcesMapper extends j4.j_2<String, p0_2<StorageRoot>> implements Serializable {
        private final p0_2 results;

        @Override
        public final p0_2<StorageRoot> apply_2(String str) {
            return this.results.f_6(new PathStorageSource(str));
        }

        public PathSourcesMapper(p0_2 pageList) {
            this.results = pageList;
        }
    }

    /**
     * Source for the first mounted external files dir. Its app dirs are that dir, but its path and
     * child dirs come from Environment.getExternalStorageDirectory, so its path is the shared
     * external storage root rather than the app dir.
     */
    public class PrimaryStorageSource implements StorageSource {
        private final File file;
        private final File externalDir;

        public File getDir() {
            return this.externalDir;
        }

        @Override
        public V_2<File> getAppDirs() {
            return W_2.MODULE$.a(this.file);
        }

        @Override
        public i1_2<DirProp> findFiles(String str) {
            return StorageSourceUtil.listEntries(this, str);
        }

        @Override
        public boolean isReadOnly() {
            // isNotWritable returns false, so FileSourceMapper gives this source's child dirs
            // plain create entries.
            return StorageSourceUtil.isNotWritable(this);
        }

        @Override
        public String getPath() {
            return getDir().getPath();
        }

        @Override
        public StorageSources getStorageSources() {
            return getStorage();
        }

        @Override
        public String toString() {
            return StorageDescriber.describe(this);
        }

        public StorageSources getStorage() {
            return StorageSources.this;
        }

        @Override
        public V_2<File> getChildDirs() {
            return W_2.MODULE$.a(getDir());
        }

        public PrimaryStorageSource(File file2) {
            this.file = file2;
            StorageDescriber.check(this);
            StorageSourceUtil.attach(this);
            // getPath and getChildDirs depend on externalDir, which is set only after check and
            // attach have run.
            this.externalDir = Environment.getExternalStorageDirectory();
        }
    }

    /**
     * Source for a mounted secondary external files dir; it is always read-only, so
     * FileSourceMapper gives its child dirs recursive entries.
     */
    public class FileStorageSource implements StorageSource {
        public final File file;
        /**
         * Listed once in the constructor through getSourcesAt and never refreshed afterwards.
         */
        private final V_2<File> sourcesAt;

        @Override
        public V_2<File> getAppDirs() {
            return W_2.MODULE$.a(this.file);
        }

        @Override
        public i1_2<DirProp> findFiles(String str) {
            return StorageSourceUtil.listEntries(this, str);
        }

        @Override
        public boolean isReadOnly() {
            return true;
        }

        @Override
        public String toString() {
            return StorageDescriber.describe(this);
        }

        @Override
        public String getPath() {
            // The path comes from the child dirs through p, and FileSupplier supplies this
            // source's own file whenever p needs a default.
            return getChildDirs().p(new FileSupplier()).getPath();
        }

        @Override
        public StorageSources getStorageSources() {
            return getStorage();
        }

        public StorageSources getStorage() {
            return StorageSources.this;
        }

        @Override
        public V_2<File> getChildDirs() {
            return this.sourcesAt;
        }

        public FileStorageSource(File file2) {
            this.file = file2;
            StorageDescriber.check(this);
            StorageSourceUtil.attach(this);
            // Assigned after check and attach, so both of those run while sourcesAt is still
            // unset.
            this.sourcesAt = StorageSources.this.getSourcesAt(file2);
        }

        public class FileSupplier extends scala.runtime.AbstractFunction0<File> implements Serializable {
            @Override
            public final File apply() {
                return FileStorageSource.this.file;
            }

            public FileSupplier() {
            }
        }
    }

    /**
     * Source for a removable path from MountUtils. Its path is the given string, its child dirs
     * wrap a File built from that string, and its app dirs come from getWritableSourcesAt on that
     * file.
     */
    public class PathStorageSource implements StorageSource {
        private final String path;
        private final File file;

        public File getDir() {
            return this.file;
        }

        @Override
        public V_2<File> getAppDirs() {
            return getStorage().getWritableSourcesAt(getDir());
        }

        @Override
        public i1_2<DirProp> findFiles(String str) {
            return StorageSourceUtil.listEntries(this, str);
        }

        @Override
        public boolean isReadOnly() {
            return StorageSourceUtil.isNotWritable(this);
        }

        @Override
        public String getPath() {
            return this.path;
        }

        @Override
        public StorageSources getStorageSources() {
            return getStorage();
        }

        @Override
        public String toString() {
            return StorageDescriber.describe(this);
        }

        public StorageSources getStorage() {
            return StorageSources.this;
        }

        @Override
        public V_2<File> getChildDirs() {
            return W_2.MODULE$.a(getDir());
        }

        public PathStorageSource(String str) {
            this.path = str;
            StorageDescriber.check(this);
            StorageSourceUtil.attach(this);
            // Like externalDir in PrimaryStorageSource, file is assigned only after check and
            // attach have run.
            this.file = new File(str);
        }
    }
}
