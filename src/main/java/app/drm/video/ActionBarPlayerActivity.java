/*
 * Declares what a player activity must give PlayerActivityHelper and MediaControllerHelper:
 * callbacks for media preparation, creation and non-Up menu items, and an orientation-lock query.
 * The video controller and the refresh call those helpers use come through MediaControllerHost.
 */
package app.drm.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import jp.co.ixnerex.toaster.video.widget.MediaControllerHost;

public interface ActionBarPlayerActivity extends MediaControllerHost {
  void onMediaPrepared(MediaPlayer player);

  boolean isOrientationLocked();

  void onPlayerCreate(Bundle savedInstanceState);

  boolean onMenuItemSelected(MenuItem item);

  /**
   * Implemented by the media controller; MediaControllerHelper calls these to reach the base show,
   * hide and key dispatch, and to read and set the key listener it installs.
   */
  interface ActionBarMediaController {
    void jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$$super$show(int timeout);

    KeyEventHandler jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$$onKeyListener();

    void jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$_setter_$jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$$onKeyListener_$eq(KeyEventHandler listener);

    void jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$$super$hide();

    boolean jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$$super$dispatchKeyEvent(KeyEvent event);
  }
}
