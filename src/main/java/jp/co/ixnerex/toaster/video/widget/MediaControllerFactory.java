/*
 * Chooses which controller factory to use for a Context; the single instance is kept in MODULE$,
 * which the constructor sets during class initialisation.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.C_2;

import app.drm.video.ActionBarSupport;

import android.content.Context;
import android.os.Build;
import android.widget.MediaController;

public final class MediaControllerFactory {

    public static MediaControllerFactory MODULE$ = null;

    static {
        new MediaControllerFactory();
    }

    private MediaControllerFactory() {
        MODULE$ = this;
    }

    /**
     * Checks run in order: full screen support, then SDK level, then ActionBarSupport. For
     * example, full screen on SDK 27 gives HappyControllerFactory and on SDK 30
     * FakeControllerFactory; without full screen, an enabled ActionBarSupport gives
     * ActionBarControllerFactory.
     */
    public C_2<Context, MediaController> createController(Context context) {
        if (ControllerInitializer.MODULE$.hasFullScreenSupport(context)) {
            if (Build.VERSION.SDK_INT < 28) {
                return (C_2<Context, MediaController>) (C_2) new HappyControllerFactory();
            }
            return (C_2<Context, MediaController>) (C_2) new FakeControllerFactory();
        }
        if (!ActionBarSupport.MODULE$.isEnabled()) {
            return (C_2<Context, MediaController>) (C_2) new DefaultControllerFactory();
        }
        return (C_2<Context, MediaController>) (C_2) new ActionBarControllerFactory();
    }
}
