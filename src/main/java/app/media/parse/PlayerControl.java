package app.media.parse;

import playback.PlaybackException;

public interface PlayerControl {

    void onPlaybackState(int state);

    /**
     * Receives the raw exception; PlayerErrorCode.fromException maps it.
     */
    void onError(PlaybackException error);

    boolean onLoad(MediaRequest request);

    void setPositionProvider(PlaybackConfig playbackConfig);

    void onPrepared();

    void onStop();

    void onComplete();
}
