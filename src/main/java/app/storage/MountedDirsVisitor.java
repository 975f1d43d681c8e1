/*
 * Sorts the app's external files dirs into storage sources and appends them to a results buffer
 * that StorageSources passes in and reads afterwards. The first dir, if mounted, becomes a
 * PrimaryStorageSource, and each later mounted dir becomes a FileStorageSource.
 */
package app.storage;

import S3.b0_2;

import X3.p0_2;

import java.io.File;
import java.io.Serializable;

public final class MountedDirsVisitor extends j4.j_2 implements Serializable {
    private final StorageSources storage;
    /**
     * Shared buffer owned by the caller; PrimaryMountedMapper and SecondaryMountedMapper append to
     * it.
     */
    public final p0_2 results;

    @Override
    public final Object apply_2(Object obj) {
        visit((File[]) obj);
        return scala.runtime.BoxedUnit.UNIT;
    }

    // the first mounted dir is the primary storage, the others are secondary
    public final void visit(File[] fileArr) {
        b0_2 ops = b0_2.MODULE$;
        // Both passes filter on mount state, so an unmounted first dir yields no primary source
        // and is not reconsidered in the second pass.
        ops.K(fileArr).take(1).filter(new MountedDirFilter(this)).foreach(new PrimaryMountedMapper(this));
        ops.K(fileArr).drop_2(1).filter(new SecondaryDirFilter(this)).foreach(new SecondaryMountedMapper(this));
    }

    public StorageSources getStorage() {
        return this.storage;
    }

    public MountedDirsVisitor(StorageSources storageSources, p0_2 pageList) {
        this.storage = storageSources;
        this.results = pageList;
    }
}
