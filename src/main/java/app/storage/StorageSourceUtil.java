/*
 * Behaviour shared by the StorageSource implementations. listEntries maps app dirs through
 * SourceFileMapper and child dirs through FileSourceMapper, then joins them with ++, app-dir
 * entries first. attach does nothing, and isNotWritable returns false for every source.
 */
package app.storage;

import S3.V_2;
import S3.W_2;

import T3.g1_2;
import T3.i1_2;

public abstract class StorageSourceUtil {
    public static void attach(StorageSources.StorageSource storageSource) {
    }

    public static i1_2 listEntries(StorageSources.StorageSource storageSource, String str) {
        V_2 appDirEntries = storageSource.getAppDirs().r(new SourceFileMapper(storageSource, str));
        V_2 childDirEntries = storageSource.getChildDirs().r(new FileSourceMapper(storageSource, str));
        // Both sides carry the same name argument, so every entry of a source gets the same label.
        return (i1_2) W_2.MODULE$.b(appDirEntries).toSeq_2().$plus$plus(W_2.MODULE$.b(childDirEntries).toSeq_2(), g1_2.MODULE$.g());
    }

    public static boolean isNotWritable(StorageSources.StorageSource storageSource) {
        return false;
    }
}
