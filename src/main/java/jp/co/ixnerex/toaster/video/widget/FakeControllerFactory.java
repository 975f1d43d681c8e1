/*
 * Turns a Context into a new FakeController, typed as SeekAwareMediaController; chosen by
 * MediaControllerFactory for full screen on API 28 and up.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;

import java.io.Serializable;

public final class FakeControllerFactory extends j4.j_2<Context, SeekAwareMediaController> implements Serializable {
    public FakeControllerFactory() {
    }

    @Override
    public final SeekAwareMediaController apply_2(Context ctx) {
        return new FakeController(this, ctx);
    }
}
