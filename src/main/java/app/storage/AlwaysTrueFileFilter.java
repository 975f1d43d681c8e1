/*
 * Predicate that accepts every File. apply_2 casts its argument to File and returns the constant
 * true boxed for callers that use the untyped function form.
 */
package app.storage;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.File;
import java.io.Serializable;

public final class AlwaysTrueFileFilter extends j_2
        implements Serializable {
    public AlwaysTrueFileFilter(final StorageContext $this) {
    }

    public final boolean accept(final File f) {
        return true;
    }

    @Override
    public final Object apply_2(final Object v1) {
        return BoxesRunTime.boxToBoolean(accept((File) v1));
    }
}
