/*
 * Holds the settings that PlayerManager reads when it builds and prepares its player. Settings are
 * changed through chained setters that each return the same object. The range-checked setters
 * silently keep the previous value when given something out of range, and setMovie ignores null.
 * Fields are package-private and are read directly by PlayerManager. repeatMode,
 * playbackParameters and deviceType have no setter in this class.
 */
package app.media.parse;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;

import android.content.Context;

public class PlayerConfig {
    /**
     * A no-op listener by default, so PlayerManager always has a non-null listener to add and
     * later remove.
     */
    Player.Listener transferListener = new Player.Listener() {};
    /**
     * Starts as an empty request, and setMovie ignores null, so this is never null through this
     * class.
     */
    MediaRequest movie = new MediaRequest();
    boolean tunnelingEnabled = false;
    int repeatMode = 0;

    boolean playWhenReady = false;
    PlaybackParameters playbackParameters = null;

    Context context;
    String userAgent;
    String drmUserAgent;

    /**
     * Despite the name, PlayerManager passes this value as the initial bitrate estimate, so the
     * default means 800,000 bits per second.
     */
    int maxBufferMs = 800_000;
    int connectTimeoutMs = 10_000;
    int readTimeoutMs = 25_000;

    DeviceType deviceType = DeviceType.MOBILE;

    public PlayerConfig(Context context) {
        this.context = context;
    }

    public PlayerConfig setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        return this;
    }

    public PlayerConfig setTransferListener(Player.Listener listener) {
        transferListener = listener;
        return this;
    }

    public PlayerConfig setMaxBufferMs(int timeoutMs) {
        // Accepts 1,000 to 1,000,000,000 inclusive. For example, 500 is ignored and the current
        // value, 800,000 by default, stays.
        if (timeoutMs >= 1_000 && timeoutMs <= 1_000_000_000) {
            this.maxBufferMs = timeoutMs;
        }

        return this;
    }

    public PlayerConfig setReadTimeoutMs(int timeoutMs) {
        // Accepts 1 to 60 seconds inclusive, and any other value is ignored. PlayerManager uses
        // this as an adaptive-selection duration, not as a socket timeout.
        if (timeoutMs >= 1_000 && timeoutMs <= 60_000) {
            this.readTimeoutMs = timeoutMs;
        }

        return this;
    }

    public PlayerConfig setConnectTimeoutMs(int timeoutMs) {
        // Same 1,000 to 60,000 range as the read timeout. For example, 90,000 is ignored and
        // 10,000 stays by default.
        if (timeoutMs >= 1_000 && timeoutMs <= 60_000) {
            this.connectTimeoutMs = timeoutMs;
        }

        return this;
    }

    public PlayerConfig setMovie(MediaRequest movie) {
        if (movie != null) {
            this.movie = movie;
        }

        return this;
    }

    public PlayerConfig setTunnelingEnabled(boolean tunnelingEnabled) {
        this.tunnelingEnabled = tunnelingEnabled;
        return this;
    }

    public PlayerConfig setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public PlayerConfig setDrmUserAgent(String drmUserAgent) {
        this.drmUserAgent = drmUserAgent;
        return this;
    }

    public enum DeviceType {MOBILE, TV}
}
