package app.webapi;

import android.content.Context;

import app.media.parse.PlaybackConfig;

/**
 * An optional web API companion of the player. The player loads an implementation by class name
 * and runs without one when none is packaged.
 */
public interface WebApiHelper {
    void initialize(Context context, PlaybackConfig config);

    void setListener(WebApiListener listener);

    void stop();

    void release();

    /** Receives the helper's events; the player adds none of its own. */
    interface WebApiListener {
    }
}
