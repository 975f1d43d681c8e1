/*
 * Reads the activity's ActionBar, which getActionBar returns as null when the activity has none,
 * and hands it to W_2.a and then to ActionBarCopy.
 */
package app.drm.video;

import S3.V_2;
import S3.W_2;

import android.app.ActionBar;
import android.app.Activity;

import j4.j_2;

import java.io.Serializable;

public final class ActivityActionBar extends j_2<Activity, V_2<ActionBar>> implements Serializable {
    @Override
    public final V_2<ActionBar> apply_2(final Activity activity) {
        return W_2.MODULE$.a(activity.getActionBar()).r(new ActionBarCopy(this));
    }
}
