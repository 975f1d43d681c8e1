/*
 * Turns a Context into a new HappyController; MediaControllerFactory returns this factory when
 * full screen is supported and the SDK is below 28.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;

import java.io.Serializable;

import jp.co.ixnerex.drm.android.video.detail.DebouncedMediaController;

public final class HappyControllerFactory extends j4.j_2<Context, DebouncedMediaController> implements Serializable {
    public HappyControllerFactory() {
    }

    @Override
    public final DebouncedMediaController apply_2(Context ctx) {
        return new HappyController(this, ctx);
    }
}
