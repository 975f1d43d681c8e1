/*
 * Gives MediaImageButton a drawable id chosen from the state of a weakly referenced player. map
 * wraps the referent with W_2.a, passes it through r with PlayingStateMapper and through p with a
 * ConstantIntThunk carrying the requested id, then unboxes the int.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.W_2;

import android.widget.MediaController;

import resources.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * ステートベースの ImageButton state source 実装です。
 */
public class PlaybackStateSource implements MediaImageButton.ResourceMapper {

    public PlaybackStateSource(WeakReference<MediaController.MediaPlayerControl> playerRef) {
        this.playerRef = playerRef;
    }

    @SuppressWarnings("LocalClassName")
    private static final class PlayingStateMapper
            extends j4.j_2<MediaController.MediaPlayerControl, Object>
            implements Serializable {

        PlayingStateMapper() {
        }
        
        public int mapPlayingState(MediaController.MediaPlayerControl player) {
            // A player that is playing gives R.drawable.ic_media_pause; a paused or stopped one
            // gives R.drawable.ic_media_play.
            return player.isPlaying() ? R.drawable.ic_media_pause : R.drawable.ic_media_play;
        }
        
        @Override
        public Object apply_2(MediaController.MediaPlayerControl player) {
            return scala.runtime.BoxesRunTime.boxToInteger(mapPlayingState(player));
        }
    }

    @SuppressWarnings("LocalClassName")
    private static final class ConstantIntThunk
        extends j4.b_2
        implements Serializable {

        private final int value;

        ConstantIntThunk(PlaybackStateSource outerInstance, int value) {
            this.value = value;
        }

        /**
         * apply$mcI$sp returns the id stored at construction and apply boxes that same value; a
         * thunk built with id 7 yields 7 either way.
         */
        public final int getValue() {
            return apply$mcI$sp();
        }

        @Override
        public Object apply() {
            return scala.runtime.BoxesRunTime.boxToInteger(getValue());
        }

        @Override
        public int apply$mcI$sp() {
            return value;
        }
    }

    /**
     * Held weakly, so this source does not keep the player alive; get returns null once the player
     * has been collected.
     */
    private final WeakReference<MediaController.MediaPlayerControl> playerRef;

    @Override
    public int map(int resourceId) {
        return scala.runtime.BoxesRunTime.unboxToInt(
                W_2.MODULE$.a(playerRef.get())
                       .r(new PlayingStateMapper())
                       .p(new ConstantIntThunk(this, resourceId)));
    }
}
