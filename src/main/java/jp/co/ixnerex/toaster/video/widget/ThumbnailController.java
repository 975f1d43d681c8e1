/*
 * Singleton entry point that attaches thumbnail seeking to a controller panel. start wraps the
 * panel in a ControlBarView and hides the bar when the thumbnail setting is off. Otherwise it runs
 * ThumbnailTask, the seek bar binding, through m4.g_2.MODULE$.a().e. An l4.n_2 result leaves the
 * bar as it is, and an l4.f_2 result is logged with its cause and hides the bar.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.util.Log;

import logging.NotificationBus;
import settings.ThumbnailSettings;

public final class ThumbnailController {
    public static ThumbnailController MODULE$;
    static {
        // The static initializer creates the only instance, and the constructor stores it in
        // MODULE$.
        new ThumbnailController();
    }

    private ThumbnailController() {
        MODULE$ = this;
    }

    private Context contextOf(ControllerPanel state) {
        return state.context;
    }

    public boolean isEnabled() {
        return true;
    }

    public void start(ControllerPanel host) {
        ControlBarView bar = new ControlBarView(host);

        if (!ThumbnailSettings.MODULE$.load(contextOf(host)).isEnabled()) {
            bar.showBar(false);
            return;
        }

        l4.c_2 trial = m4.g_2.MODULE$.a().e(new ThumbnailTask(bar));

        if (trial instanceof l4.n_2) {
            return;
        }
        if (trial instanceof l4.f_2) {
            l4.f_2 failure = (l4.f_2) trial;
            Throwable cause = (Throwable) failure.d();

            NotificationBus.create("HappyThumbnail", host.controller);
            Log.e("HappyThumbnail", "Seek bar binding failed", cause);

            bar.showBar(false);

            return;
        }
        // Any other result type is rejected with scala.MatchError.
        throw new scala.MatchError(trial);
    }
}
