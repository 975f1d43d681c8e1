/*
 * Appends a FileStorageSource for each mounted secondary dir to the visitor's shared results
 * buffer. FileStorageSource's constructor lists that file's app dirs immediately, through
 * getSourcesAt.
 */
package app.storage;

import X3.p0_2;

import java.io.File;
import java.io.Serializable;

public final class SecondaryMountedMapper extends j4.j_2<File, p0_2<StorageRoot>> implements Serializable {
    private final MountedDirsVisitor visitor;

    @Override
    public final p0_2<StorageRoot> apply_2(File file) {
        MountedDirsVisitor mountedDirsVisitor = this.visitor;
        return mountedDirsVisitor.results.f_6(mountedDirsVisitor.getStorage().new FileStorageSource(file));
    }

    public SecondaryMountedMapper(MountedDirsVisitor mountedDirsVisitor) {
        this.visitor = mountedDirsVisitor;
    }
}
