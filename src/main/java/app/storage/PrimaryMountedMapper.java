/*
 * Appends a PrimaryStorageSource for a mounted dir to the visitor's shared results through f_6;
 * MountedDirsVisitor applies it only in its first-dir pass.
 */
package app.storage;

import X3.p0_2;

import java.io.File;
import java.io.Serializable;

public final class PrimaryMountedMapper extends j4.j_2<File, p0_2<StorageRoot>> implements Serializable {
    private final MountedDirsVisitor visitor;

    @Override
    public final p0_2<StorageRoot> apply_2(File file) {
        MountedDirsVisitor mountedDirsVisitor = this.visitor;
        // The source is created as an inner instance of the visitor's StorageSources, so it shares
        // that object's root path and context.
        return mountedDirsVisitor.results.f_6(mountedDirsVisitor.getStorage().new PrimaryStorageSource(file));
    }

    public PrimaryMountedMapper(MountedDirsVisitor mountedDirsVisitor) {
        this.visitor = mountedDirsVisitor;
    }
}
