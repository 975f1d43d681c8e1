// Stand-in for the Cast framework's RemoteMediaClient (Google Play services, not served): the stand-in
// device's player. It takes the media loaded onto it, plays or pauses it, seeks, reports progress and status
// to the registered callbacks on the main thread, and goes idle when the session ends or the media has been
// played to its end (CastDevices.playToEnd).
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteMediaClient {
    private static final int STATE_IDLE = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int IDLE_REASON_NONE = 0;
    private static final int IDLE_REASON_FINISHED = 1;
    private static final int IDLE_REASON_CANCELED = 2;
    private static final int IDLE_REASON_INTERRUPTED = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable onMediaLoaded;
    private final List<Callback> callbacks = new ArrayList<>();
    private final Map<ProgressListener, Runnable> progressListeners = new HashMap<>();
    private MediaInfo mediaInfo;
    private int playerState = STATE_IDLE;
    private int idleReason = IDLE_REASON_NONE;
    private long position;
    private long playingSince;

    public RemoteMediaClient(Runnable onMediaLoaded) {
        this.onMediaLoaded = onMediaLoaded;
    }

    public PendingResult<MediaChannelResult> load(MediaInfo info, MediaLoadOptions options) {
        mediaInfo = info;
        position = options.getPlayPosition();
        idleReason = IDLE_REASON_NONE;
        setState(options.getAutoplay() ? STATE_PLAYING : STATE_PAUSED);
        onMediaLoaded.run();
        // The load completes at once with a success status, whereas the real client's result comes
        // from the receiver device and can fail.
        return new PendingResult<>(() -> Status.SUCCESS);
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public boolean isPlaying() {
        return playerState == STATE_PLAYING;
    }

    /**
     * Always false in this stub, unlike the real client, which reports true while an ad break is
     * playing.
     */
    public boolean isPlayingAd() {
        return false;
    }

    public long getStreamDuration() {
        return mediaInfo == null ? 0 : mediaInfo.getStreamDuration();
    }

    public long getApproximateStreamPosition() {
        if (playerState != STATE_PLAYING) {
            return position;
        }
        return position + SystemClock.uptimeMillis() - playingSince;
    }

    public void play() {
        if (playerState == STATE_PAUSED) {
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (playerState == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }
    }

    public void togglePlayback() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    /**
     * Returns nothing in this stub, whereas the real seek returns a PendingResult for the request.
     */
    public void seek(long positionMs) {
        if (mediaInfo == null) {
            return;
        }
        position = Math.max(0, positionMs);
        playingSince = SystemClock.uptimeMillis();
        notifyStatus();
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        if (listener == null || progressListeners.containsKey(listener)) {
            return false;
        }
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                listener.onProgressUpdated(getApproximateStreamPosition(), getStreamDuration());
                mainHandler.postDelayed(this, periodMs);
            }
        };
        progressListeners.put(listener, tick);
        mainHandler.postDelayed(tick, periodMs);
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        Runnable tick = progressListeners.remove(listener);
        if (tick != null) {
            mainHandler.removeCallbacks(tick);
        }
    }

    /** The device played the media to its end. */
    public void finish() {
        goIdle(IDLE_REASON_FINISHED);
    }

    /** The session is over: stopped by the sender, or the device left. */
    public void endSession(boolean stopCasting) {
        for (Runnable tick : progressListeners.values()) {
            mainHandler.removeCallbacks(tick);
        }
        progressListeners.clear();
        if (mediaInfo != null) {
            goIdle(stopCasting ? IDLE_REASON_CANCELED : IDLE_REASON_INTERRUPTED);
        }
    }

    private void goIdle(int reason) {
        if (playerState == STATE_IDLE) {
            return;
        }
        position = getApproximateStreamPosition();
        idleReason = reason;
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        if (playerState == STATE_PLAYING) {
            position = getApproximateStreamPosition();
        }
        playerState = state;
        playingSince = SystemClock.uptimeMillis();
        notifyStatus();
    }

    private void notifyStatus() {
        mainHandler.post(() -> {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onStatusUpdated();
            }
        });
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    public interface MediaChannelResult extends Result {
    }
}
