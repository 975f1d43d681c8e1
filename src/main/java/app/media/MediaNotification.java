/*
 * Wraps a media3 MediaSession around a player so controllers can reach it, and builds it through a
 * Builder that takes a context, a player, an optional session id and an optional callback. Each
 * time a controller connects, the callback is asked for a Session answer; with no callback,
 * media3's default accept is used. The callback builds that answer with Session.Builder, which
 * reads this object's session field, so it must only run once construction has finished.
 * getSessionToken exposes the session for notifications, and release ends it.
 */
package app.media;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.media3.common.Player;
import androidx.media3.session.MediaSession;

import playback.TrackSettings;

/**
 * A media session over a player, so the system, the playback notification and media buttons can
 * control it. The callback decides, for each controller that connects, what it may do.
 */
public class MediaNotification {
    private final MediaSession session;

    private MediaNotification(Builder builder) {
        MediaSession.Builder sessionBuilder = new MediaSession.Builder(builder.context, builder.player);
        // When no channel id is given, the session builder keeps its default id.
        if (builder.channelId != null) {
            sessionBuilder.setId(builder.channelId);
        }
        // This copy goes into a final local so the anonymous callback captures it rather than the
        // whole Builder.
        final Callback callback = builder.callback;
        sessionBuilder.setCallback(new MediaSession.Callback() {
            @NonNull
            @Override
            public MediaSession.ConnectionResult onConnect(@NonNull MediaSession mediaSession,
                    @NonNull MediaSession.ControllerInfo controller) {
                if (callback == null) {
                    return MediaSession.Callback.super.onConnect(mediaSession, controller);
                }
                // The callback's Session is unwrapped into the ConnectionResult that media3
                // expects from onConnect.
                return callback.createSession(MediaNotification.this, new Info(controller)).result;
            }
        });
        session = sessionBuilder.build();
    }

    /** The session's token in the compat form that notifications take. */
    public MediaSessionCompat.Token getSessionToken() {
        // This converts media3's platform token into the compat wrapper.
        return MediaSessionCompat.Token.fromToken(session.getPlatformToken());
    }

    public void release() {
        session.release();
    }

    public interface Callback {
        Session createSession(MediaNotification mediaNotification, Info info);
    }

    /** Stands for the controller that connects. */
    public static final class Info {
        Info(MediaSession.ControllerInfo controller) {
        }
    }

    /** The answer to a connecting controller. */
    public static final class Session {
        final MediaSession.ConnectionResult result;

        private Session(MediaSession.ConnectionResult result) {
            this.result = result;
        }

        public static final class Builder {
            /**
             * The result starts as an accepted connection; until setSettings is called, the
             * builder's default command sets stay.
             */
            private final MediaSession.ConnectionResult.AcceptedResultBuilder result;

            public Builder(MediaNotification mediaNotification) {
                result = new MediaSession.ConnectionResult.AcceptedResultBuilder(mediaNotification.session);
            }

            public Builder setSettings(TrackSettings.Settings settings) {
                // Only the commands in settings.getCommands() will be available to the connecting
                // controller.
                result.setAvailablePlayerCommands(settings.getCommands());
                return this;
            }

            public Session build() {
                return new Session(result.build());
            }
        }
    }

    public static final class Builder {
        private final Context context;
        private final Player player;
        /**
         * Both fields stay null unless set, and null means the default in the constructor.
         */
        private String channelId;
        private Callback callback;

        public Builder(Context context, Player player) {
            this.context = context;
            this.player = player;
        }

        /** The session id; sessions of one app need distinct ids. */
        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public MediaNotification build() {
            return new MediaNotification(this);
        }
    }
}
