/*
 * Accepts every activity, because the answer is just ActionBarSupport.isEnabled, which always
 * returns true; apply_2 boxes that result into a Boolean object.
 */
package app.drm.video;

import android.app.Activity;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class ActivityFilter extends j_2 implements Serializable {
    public final boolean acceptsActivity(final Activity activity) {
        return ActionBarSupport.MODULE$.isEnabled();
    }

    @Override
    public final Object apply_2(final Object v1) {
        return BoxesRunTime.boxToBoolean(acceptsActivity((Activity) v1));
    }
}
