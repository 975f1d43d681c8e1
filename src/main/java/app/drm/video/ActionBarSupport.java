/*
 * Singleton, stored in MODULE$ by its static initializer, that resolves the ActionBar for a
 * context. It looks up the Activity behind the context with the main looper, then hands the result
 * to ActivityFilter through w and to ActivityActionBar through a.
 */
package app.drm.video;

import S3.V_2;

import cast.MainLooperHelper;
import cast.TypeCast;

import i4.e_2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;

public final class ActionBarSupport {
    public static ActionBarSupport MODULE$ = null;

    public boolean isEnabled() {
        return true;
    }

    public V_2<ActionBar> actionBarFor(final Context context) {
        return TypeCast.MODULE$.forContext(context)
                .lookup(e_2.MODULE$.r(Activity.class), MainLooperHelper.MODULE$.mainLooper())
                .w(new ActivityFilter())
                .a(new ActivityActionBar());
    }

    private ActionBarSupport() {
        MODULE$ = this;
    }

    static {
        new ActionBarSupport();
    }
}
