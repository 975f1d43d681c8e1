/*
 * Predicate that is true when a storage root's path differs from the path given at construction;
 * UniquePathFilter applies it across the sources collected so far.
 */
package app.storage;

import java.io.Serializable;

public final class DistinctPathPredicate extends j4.j_2 implements Serializable {
    private final String path;

    @Override
    public final Object apply_2(Object obj) {
        return scala.runtime.BoxesRunTime.boxToBoolean(test((StorageRoot) obj));
    }

    public final boolean test(StorageRoot storageRoot) {
        String path2 = storageRoot.getPath();
        String str = this.path;
        // Null-safe comparison: two null paths count as equal, so a null path is distinct only
        // from a non-null one.
        return !(path2 == null ? str == null : path2.equals(str));
    }

    public DistinctPathPredicate(UniquePathFilter uniquePathFilter, String str) {
        this.path = str;
    }
}
