/*
 * Static shortcuts to SystemUiCompat.MODULE$ for the API 35 check and the cooperator lookup, used
 * by FullScreenWrapper.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.MediaController;

import app.fullscreen.FullScreenHelper;

public final class SystemUiCompatKt {
    public static final boolean isPreApi35() {
        return SystemUiCompat.MODULE$.isPreApi35();
    }

    public static final FullScreenHelper findSystemUiCooperator(MediaController mediaController) {
        return SystemUiCompat.MODULE$.findSystemUiCooperator(mediaController);
    }
}
