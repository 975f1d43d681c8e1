/*
 * Static helpers that build directory lists for a StorageContext by chaining the function objects
 * of this package over its storage root. listAppDirs pairs each root name with the given file's
 * absolute path, keeps the pairs whose path ends with the name and trims it off. listChildDirs
 * resolves each name under the file. listStorageRoots starts from the external storage directory
 * and its app files directory.
 */
package app.storage;

import S3.V_2;
import S3.W_2;
import S3.b0_2;

import W3.x0_2;

import android.os.Environment;

import java.io.File;

public abstract class StorageDirs {
    public static void reset(final StorageContext context) {
    }

    public static V_2 listAppDirs(final StorageContext $this,
            final File file) {
        return $this.getStorageRoot()
                .r(new PathPairMapper($this, file))
                .w(new PathSuffixFilter($this))
                .c(new PathPairToFile($this));
    }

    public static V_2 listChildDirs(final StorageContext $this,
            final File file) {
        return $this.getStorageRoot()
                .r(new ChildFileMapper($this, file));
    }

    public static V_2 listStorageRoots(final StorageContext $this) {
        return W_2.MODULE$.a(Environment.getExternalStorageDirectory())
                .w(new AlwaysTrueFileFilter($this))
                .a(new ExternalFilesDirMapper($this))
                .p(new ExternalAppDirSupplier($this));
    }

    public static final String getAppDataPath(final StorageContext $this) {
        b0_2 strings;
        // Example: for package org.sample this gives Android/data/org.sample/files, a path without
        // a leading separator.
        return new x0_2((strings = b0_2.MODULE$).w("Android/data/%s/files"))
                .format(strings.d(new Object[]{$this.getContext().getPackageName()}));
    }
}
