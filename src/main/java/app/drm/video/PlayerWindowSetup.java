/*
 * Prepares a host's player for secure display: the window flag is applied first, then the
 * surfaces, and the player view is returned.
 */
package app.drm.video;

import android.app.Activity;
import android.content.Context;

import jp.co.ixnerex.drm.android.video.VideoPlayerView;

public abstract class PlayerWindowSetup {

  public static VideoPlayerView setupPlayerView(PlayerHost host) {
    VideoPlayerView player = host.getPlayerView();

    // The host is cast to Context and to Activity, so it must be an Activity or this throws
    // ClassCastException.
    SecureWindowPolicy policy = new SecureWindowPolicy((Context)host);
    policy.applySecureWindow(((Activity)host).getWindow());
    policy.applySecureSurfaces(player.getView());

    return player;
  }

  public static void configureWindow(PlayerHost host) {}
}
