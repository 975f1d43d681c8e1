/*
 * Predicate that MountedDirsVisitor applies to the first external files dir: it is true only when
 * StorageSources.isMounted reports the dir as mounted, either read-write or read-only.
 */
package app.storage;

import java.io.File;
import java.io.Serializable;

public final class MountedDirFilter extends j4.j_2 implements Serializable {
    private final MountedDirsVisitor visitor;

    @Override
    public final Object apply_2(Object obj) {
        return scala.runtime.BoxesRunTime.boxToBoolean(test((File) obj));
    }

    public final boolean test(File file) {
        return this.visitor.getStorage().isMounted(file);
    }

    public MountedDirFilter(MountedDirsVisitor mountedDirsVisitor) {
        this.visitor = mountedDirsVisitor;
    }
}
