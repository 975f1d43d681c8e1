/*
 * Process-wide holder that maps a movie UUID to the MediaRequest and PlaybackConfig of the last
 * load, so CastManager can recover them from the receiver's custom data. Each put replaces the
 * whole Bundle, so only the most recent key resolves; both getters return null before any put and
 * for any other key.
 */
package app.cast;

import app.media.parse.PlaybackConfig;
import app.media.parse.MediaRequest;

import android.os.Bundle;

public class CastMediaStore {
    private static Bundle serializables;
    private static Bundle parcelables;
    private static CastMediaStore instance;
    private CastMediaStore() {
    }

    public PlaybackConfig getSerializable(String str) {
        if(serializables == null) return null;
        return (PlaybackConfig) serializables.getSerializable(str);
    }

    public MediaRequest getParcelable(String str) {
        if(parcelables == null) return null;
        return parcelables.getParcelable(str);

    }

    public void putSerializable2(String str, PlaybackConfig playbackConfig) {
        (serializables = new Bundle()).putSerializable(str, playbackConfig);
    }

    public void putParcelable2(String str, MediaRequest mediaRequest) {
        (parcelables = new Bundle()).putParcelable(str, mediaRequest);
    }

    public static CastMediaStore getInstance() {
        if(instance == null) {
            instance = new CastMediaStore();
        }
        return instance;
    }
}
