/*
 * Hides the ActionBar it receives. apply_2 casts its argument, so any other type throws
 * ClassCastException, and it returns BoxedUnit.UNIT because nothing is produced.
 */
package app.drm.video;

import android.app.ActionBar;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public final class ActionBarHider extends j_2 implements Serializable {
    public final void hideBar(final ActionBar actionBar) {
        actionBar.hide();
    }

    @Override
    public final Object apply_2(final Object v1) {
        hideBar((ActionBar) v1);
        return BoxedUnit.UNIT;
    }

    public ActionBarHider(final ActionBarPlayerActivity.ActionBarMediaController bridge) { }
}
