/*
 * Singleton that records once whether the device runs below API 35, and finds the system UI
 * cooperator of a MediaController by its type.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.os.Build;
import android.widget.MediaController;

import app.fullscreen.FullScreenHelper;
import jp.co.ixnerex.drm.android.video.FullScreenMediaController;

public final class SystemUiCompat {
    private final boolean preApi35;

    static {
        new SystemUiCompat();
    }

    private SystemUiCompat() {
        SystemUiCompat.MODULE$ = this;
        // Read once when the class initializes, so every later check returns the same value.
        this.preApi35 = Build.VERSION.SDK_INT < 35;
    }

    public FullScreenHelper findSystemUiCooperator(MediaController controller) {
        // SystemUiAwareMediaController is tested first; a controller of neither type gives null.
        if (controller instanceof SystemUiAwareMediaController) {
            return ((SystemUiAwareMediaController) controller).getSystemUiCooperator();
        }
        if (controller instanceof FullScreenMediaController) {
            return ((FullScreenMediaController) controller).getSystemUiCooperator();
        }
        return null;
    }

    public boolean isPreApi35() {
        return this.preApi35;
    }

    public static SystemUiCompat MODULE$;
}
