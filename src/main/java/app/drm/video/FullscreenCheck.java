/*
 * Tells whether a view's system UI visibility has SYSTEM_UI_FLAG_FULLSCREEN set by masking that
 * bit: FULLSCREEN | HIDE_NAVIGATION gives a nonzero mask and true, while HIDE_NAVIGATION alone
 * gives 0 and false.
 */
package app.drm.video;

import android.view.View;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class FullscreenCheck extends j_2 implements Serializable {
    public final boolean apply(final View view) {
        return (view.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    }

    @Override
    public final Object apply_2(final Object v1) {
        return BoxesRunTime.boxToBoolean(apply((View) v1));
    }

    public FullscreenCheck(final ActionBarPlayerActivity.ActionBarMediaController bridge) { }
}
