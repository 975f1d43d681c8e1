/*
 * Predicate for the external files dirs after the first: it is true only when
 * StorageSources.isMounted reports the dir as mounted, so an unmounted secondary dir gets no
 * FileStorageSource.
 */
package app.storage;

import java.io.File;
import java.io.Serializable;

public final class SecondaryDirFilter extends j4.j_2 implements Serializable {
    private final MountedDirsVisitor visitor;

    @Override
    public final Object apply_2(Object obj) {
        return scala.runtime.BoxesRunTime.boxToBoolean(test((File) obj));
    }

    public final boolean test(File file) {
        return this.visitor.getStorage().isMounted(file);
    }

    public SecondaryDirFilter(MountedDirsVisitor mountedDirsVisitor) {
        this.visitor = mountedDirsVisitor;
    }
}
