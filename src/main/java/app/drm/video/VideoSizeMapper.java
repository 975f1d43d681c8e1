/*
 * Turns a MediaPlayer into its video size: apply_2 hands a VideoSizeSupplier to g on
 * m4.g_2.MODULE$.a() and passes the result through VideoSizeIdentity.
 * VideoSurfaceView.getImageSize applies it to the player it holds.
 */
package app.drm.video;

import S3.A0_2;
import S3.D0_2;
import S3.V_2;

import android.media.MediaPlayer;

import scala.runtime.AbstractFunction0;
import j4.j_2;

import java.io.Serializable;

public final class VideoSizeMapper extends j_2<MediaPlayer, V_2<D0_2<Object, Object>>> implements Serializable {
    @Override
    public final V_2<D0_2<Object, Object>> apply_2(final MediaPlayer player) {
        return m4.g_2
                .MODULE$
                .a()
                .g(new VideoSizeSupplier(this, player))
                .r(new VideoSizeIdentity(this));
    }

    public VideoSizeMapper(final VideoSurfaceView view) {
    }

    private final class VideoSizeSupplier extends AbstractFunction0<D0_2<Object, Object>> implements Serializable {
        private final MediaPlayer player;

        @Override
        public D0_2<Object, Object> apply() {
            // Width and height are read when apply runs, not when the supplier is built;
            // MediaPlayer reports 0 for either while there is no video or its size is not yet
            // known.
            return new A0_2(player.getVideoWidth(), player.getVideoHeight());
        }

        public VideoSizeSupplier(
                final VideoSizeMapper videoSizeStrategy2,
                final MediaPlayer player
        ) {
            this.player = player;
        }
    }
}
