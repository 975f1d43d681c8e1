/*
 * Collects shared player-activity steps: action bar setup after the host's own create callback, Up
 * navigation that finishes the activity, and a refresh after preparation for locked orientation on
 * the devices SonyDeviceCheck matches. The host is cast to Context and to Activity, so it must be
 * an Activity.
 */
package app.drm.video;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;

public abstract class PlayerActivityHelper {

    public static void initPlayer(final ActionBarPlayerActivity host) { }

    public static boolean supportsActionBar(final ActionBarPlayerActivity host) {
        return ActionBarSupport.MODULE$.isEnabled();
    }

    public static ActionBar.OnMenuVisibilityListener visibilityListener(final ActionBarPlayerActivity host) {
        return new ActionBarVisibilityListener(host);
    }

    public static void setupActionBar(final ActionBarPlayerActivity host, final Bundle savedInstanceState) {
        host.onPlayerCreate(savedInstanceState);
        final var bar = ActionBarSupport.MODULE$
                .actionBarFor((Context) host);
        bar.foreach(new ActionBarSetup(host));
    }

    public static boolean onOptionsItemSelected(final ActionBarPlayerActivity host, final MenuItem item) {
        final var id = item.getItemId();
        // The Up button enabled by ActionBarSetup ends the activity and consumes the event; every
        // other item goes to the host.
        if (id != android.R.id.home) {
            return host.onMenuItemSelected(item);
        } else {
            ((Activity)host).finish();
            return true;
        }

    }

    public static void onPrepared(final ActionBarPlayerActivity host, final MediaPlayer player) {
        host.onMediaPrepared(player);
        // The refresh runs only after the host's prepared callback, and only when both the
        // orientation lock and the device check hold.
        if (host.isOrientationLocked()) {
            if (SonyDeviceCheck.MODULE$.isSonyDevice()) {
                host.refresh();
            }
        }
    }
}
