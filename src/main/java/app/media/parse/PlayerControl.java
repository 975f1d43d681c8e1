package app.media.parse;

import androidx.media3.common.PlaybackException;

public interface PlayerControl {

    void onPlaybackState(int state);

    /**
     * Receives the raw exception; PlayerErrorCode.fromException maps it.
     */
    void onError(PlaybackException error);

    boolean onLoad(MediaRequest request);

    void setPositionProvider(PlaybackConfig playbackConfig);

    void onPrepared();

    void onStop2();

    void onComplete();

    /**
     * Called once the fragment has built its player; hosts that do not care keep this no-op.
     */
    default void onPlayerInitialized() {
    }
}
