/*
 * Tests whether a candidate equals Build.MODEL exactly. A null build value matches only a null
 * candidate, and a non-String candidate never matches.
 */
package app.drm.video;

import android.os.Build;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class ModelMatcher extends j_2<Object, Object> implements Serializable {
    public final boolean matches(final Object model) {
        final String buildModel = Build.MODEL;
        return buildModel == null ? model == null : buildModel.equals(model);
    }

    @Override
    public final Object apply_2(final Object v1) {
        return BoxesRunTime.boxToBoolean(matches(v1));
    }
}
