/*
 * Lets PlayerWindowSetup get the player view from the activity that hosts it.
 */
package app.drm.video;

import jp.co.ixnerex.drm.android.video.VideoPlayerView;

public interface PlayerHost {

  VideoPlayerView getPlayerView();
}
