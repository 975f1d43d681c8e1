/*
 * Shows the ActionBar it receives. apply_2 casts its argument, so any other type throws
 * ClassCastException, and it returns BoxedUnit.UNIT because nothing is produced.
 */
package app.drm.video;

import android.app.ActionBar;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public final class ActionBarShower extends j_2 implements Serializable {
    public final void showBar(final ActionBar actionBar) {
        actionBar.show();
    }

    @Override
    public final Object apply_2(final Object v1) {
        showBar((ActionBar) v1);
        return BoxedUnit.UNIT;
    }

    public ActionBarShower(final ActionBarPlayerActivity.ActionBarMediaController bridge) { }
}
