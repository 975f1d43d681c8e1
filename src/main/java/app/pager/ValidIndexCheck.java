package app.pager;

import S3.D0_2;
import scala.MatchError;

import android.os.Bundle;

import java.io.Serializable;

public final class ValidIndexCheck extends j4.j_2 implements Serializable {
    public ValidIndexCheck(MountEntry mountEntry) {
    }

    /**
     * A null pair or arguments that no longer decode throw MatchError instead of returning false.
     * Otherwise only the sign counts, so index 0 passes.
     */
    public final boolean apply(D0_2<Bundle, Object> p) {
        if (p != null) {
            Bundle sec = p.c();
            int idx = p.i();
            if (!SectionBundleCodec.MODULE$.decodeSections(sec).isEmpty()) {
                return idx >= 0;
            }
        }
        throw new MatchError(p);
    }

    @Override
    public final Object apply_2(Object v1) {
        return scala.runtime.BoxesRunTime.boxToBoolean(apply((D0_2) v1));
    }
}
