/*
 * Keeps a removable path only if every source already in the shared results buffer has a different
 * path, using DistinctPathPredicate as the test; PathSourcesMapper then turns each kept path into
 * a source.
 */
package app.storage;

import X3.p0_2;

import java.io.Serializable;

public final class UniquePathFilter extends j4.j_2 implements Serializable {
    private final p0_2 results;

    @Override
    public final Object apply_2(Object obj) {
        return scala.runtime.BoxesRunTime.boxToBoolean(matches((String) obj));
    }

    public final boolean matches(String str) {
        // Checks against the buffer as it stands at call time, which by then holds the mounted-dir
        // sources added earlier.
        return this.results.forall(new DistinctPathPredicate(this, str));
    }

    public UniquePathFilter(StorageSources storageSources, p0_2 pageList) {
        this.results = pageList;
    }
}
