/*
 * Returns the ActionBar given to apply_2 unchanged; ActivityActionBar passes the activity's bar
 * through it, and it keeps no state.
 */
package app.drm.video;

import android.app.ActionBar;

import j4.j_2;

import java.io.Serializable;

public final class ActionBarCopy extends j_2<ActionBar, ActionBar> implements Serializable {
    @Override
    public final ActionBar apply_2(final ActionBar actionBar) {
        return actionBar;
    }

    public ActionBarCopy(final ActivityActionBar activityActionBar) {
    }
}
