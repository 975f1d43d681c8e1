/*
 * Builds a plain DebouncedMediaController for a Context; MediaControllerFactory uses it when there
 * is no full screen support and ActionBarSupport is disabled.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;

import java.io.Serializable;

import jp.co.ixnerex.drm.android.video.detail.DebouncedMediaController;

public final class DefaultControllerFactory extends j4.j_2<Context, DebouncedMediaController> implements Serializable {
    public DefaultControllerFactory() {
    }

    @Override
    public final DebouncedMediaController apply_2(Context ctx) {
        return new DebouncedMediaController(ctx);
    }
}
