package app.pager;

import S3.D0_2;
import scala.MatchError;

import android.os.Bundle;

import java.io.Serializable;

public final class IndexExtractor extends j4.j_2 implements Serializable {
    public IndexExtractor(MountEntry mountEntry) {
    }

    /**
     * Same guards as ValidIndexCheck: a null pair or an empty decode throws MatchError. Otherwise the
     * index is returned without a range check.
     */
    public final int apply(D0_2<Bundle, Object> p) {
        if (p != null) {
            Bundle sec = p.c();
            int idx = p.i();
            if (!SectionBundleCodec.MODULE$.decodeSections(sec).isEmpty()) {
                return idx;
            }
        }
        throw new MatchError(p);
    }

    @Override
    public final Object apply_2(Object v1) {
        return scala.runtime.BoxesRunTime.boxToInteger(apply((D0_2) v1));
    }
}
