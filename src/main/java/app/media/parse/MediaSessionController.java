/*
 * Shows a media-style notification tied to a media session, whose playback controls drive the
 * player owned by a PlayerManager. attach drops any earlier notification, then builds a new one
 * with fast-forward, rewind, stop, next and previous actions turned off, and links it to the
 * session token. bindPlayer and unbindPlayer connect or disconnect the manager's current player.
 * detach clears both references. The notification is only built when CastResources reports support
 * and a token is given, and bindPlayer does nothing until attach has built it.
 */
package app.media.parse;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import cast.CastResources;

import androidx.media3.ui.PlayerNotificationManager;

import jp.co.ixnerex.cencplayerlib.player.StringRes;

public class MediaSessionController {
    /**
     * Static, so every instance shares one channel tag, and each new controller overwrites it with
     * the package name plus the channel suffix string.
     */
    private static String sessionTag;
    private final Context context;
    private final boolean isSupported;
    private PlayerManager playerManager;
    private PlayerNotificationManager notificationManager;

    public MediaSessionController(Context context) {
        // Support is checked once here, so a later change in what CastResources reports has no
        // effect on this instance.
        this.isSupported = CastResources.isSupported(context);
        this.context = context;
        sessionTag = context.getPackageName() + context.getString(StringRes.notificationChannelSuffix);
    }

    public void attach(PlayerManager playerManager, MediaSessionCompat.Token sessionToken) {
        // Returning here leaves any earlier notification and player reference in place.
        if (!isSupported || sessionToken == null) {
            return;
        }

        // Detaching first unbinds and drops the previous notification, so at most one is held.
        detach();

        this.playerManager = playerManager;

        // Each attach passes the same notification id and the shared channel tag, so a rebuilt
        // notification takes the place of the old one.
        notificationManager = new PlayerNotificationManager.Builder(context, 255, sessionTag)
                .setChannelNameResourceId(StringRes.notificationChannelName)
                .setMediaDescriptionAdapter(CastResources.getDescriptionAdapter())
                .build();

        notificationManager.setSmallIcon(CastResources.getSmallIconRes());
        notificationManager.setUseFastForwardAction(false);
        notificationManager.setUseStopAction(false);
        notificationManager.setUseNextAction(false);
        notificationManager.setUseRewindAction(false);
        notificationManager.setUsePreviousAction(false);

        // The compat token wraps the framework token, which the notification manager expects, so
        // it is unwrapped and cast here.
        notificationManager.setMediaSessionToken((android.media.session.MediaSession.Token) sessionToken.getToken());
    }

    public void detach() {
        if (notificationManager != null) {
            // The player is unbound before the reference is dropped, so the old notification stops
            // following it.
            unbindPlayer();
            notificationManager = null;
            playerManager = null;
        }
    }

    public void bindPlayer() {
        if (notificationManager != null) {
            // playerManager is set whenever notificationManager is, since attach assigns both. If
            // the manager has no player yet, null is passed, which leaves the notification
            // unbound.
            notificationManager.setPlayer(playerManager.getPlayer());
        }
    }

    public void unbindPlayer() {
        if (notificationManager != null) {
            notificationManager.setPlayer(null);
        }
    }
}
