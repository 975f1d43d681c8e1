/*
 * Builds and holds one MediaNotification bound to a PlayerManager's player, but only on devices
 * where CastResources reports support. createSession replaces any earlier notification, release
 * frees it, and getSessionToken exposes its token or null when none exists.
 */
package app.media.parse;

import playback.TrackSettings;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import app.media.MediaNotification;

import cast.CastResources;

import java.util.UUID;

public class MediaSessionManager {
    private final Context context;

    private MediaNotification mediaSession;

    private final boolean supported;

    public MediaSessionManager(Context context) {
        // Support is checked once here; when it is false createSession does nothing and
        // getSessionToken returns null.
        supported = CastResources.isSupported(context);
        this.context = context;
    }

    public void createSession(PlayerManager playert) {
        if (!supported) return;
        // The callback gives every session the notification asks for the same track settings.
        MediaNotification.Callback callback = new MediaNotification.Callback() {
            @Override
            public MediaNotification.Session createSession(
                    MediaNotification mediaNotification,
                    MediaNotification.Info info) {
                TrackSettings.Settings settings =
                        new TrackSettings.Settings.Builder().setRange(1, 5).build();
                return new MediaNotification.Session.Builder(mediaNotification)
                        .setSettings(settings)
                        .build();
            }
        };

        // A new random channel id is generated on every call. An earlier mediaSession is released
        // before it is replaced.
        release();
        mediaSession = new MediaNotification.Builder(context, playert.getPlayer())
                .setChannelId(UUID.randomUUID().toString())
                .setCallback(callback)
                .build();
    }

    public MediaSessionCompat.Token getSessionToken() {
        if (mediaSession != null) {
            return mediaSession.getSessionToken();
        }
        // Returned before createSession, after release, or on unsupported devices.
        return null;
    }

    public void release() {
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
    }
}
