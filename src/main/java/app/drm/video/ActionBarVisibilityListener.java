/*
 * Keeps the video controller visible while an action bar menu is open by showing it with a timeout
 * of 24 × 60 × 60 × 1000 = 86,400,000 ms, one day; closing the menu changes nothing.
 */
package app.drm.video;

import android.app.ActionBar;

import java.util.Objects;

public final class ActionBarVisibilityListener implements ActionBar.OnMenuVisibilityListener {
  private final ActionBarPlayerActivity host;

  public ActionBarVisibilityListener(final ActionBarPlayerActivity host) {
    this.host = Objects.requireNonNull(host);
  }

  @Override
  public void onMenuVisibilityChanged(final boolean visible) {
    if (visible) {
      host.getVideoMediaController().show(24 * 60 * 60 * 1000);
    }
  }
}
