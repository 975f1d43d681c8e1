/*
 * Factory function that turns a Context into a new ActionBarController; MediaControllerFactory
 * picks it when full screen support is absent and ActionBarSupport is enabled.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;

import java.io.Serializable;

import jp.co.ixnerex.drm.android.video.detail.DebouncedMediaController;

public final class ActionBarControllerFactory extends j4.j_2<Context, DebouncedMediaController> implements Serializable {
    public ActionBarControllerFactory() {
    }

    @Override
    public final DebouncedMediaController apply_2(Context ctx) {
        return new ActionBarController(this, ctx);
    }
}
