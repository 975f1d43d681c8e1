/*
 * Maps a FullScreenHelper to its view by handing getView's result to W_2.a and then to
 * ViewIdentity; MediaControllerHelper applies it to the system UI cooperator found for the
 * controller.
 */
package app.drm.video;

import app.fullscreen.FullScreenHelper;

import S3.V_2;
import S3.W_2;

import android.view.View;

import j4.j_2;

import java.io.Serializable;

public final class ViewMapper extends j_2<FullScreenHelper, V_2<View>> implements Serializable {
    @Override
    public final V_2<View> apply_2(final FullScreenHelper fullScreenHelper) {
        return W_2.MODULE$.a(fullScreenHelper.getView()).r(new ViewIdentity(this));
    }

    public ViewMapper(final ActionBarPlayerActivity.ActionBarMediaController bridge) {
    }
}
