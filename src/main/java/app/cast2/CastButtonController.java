/*
 * Shows or hides a cast route button found in a host view, following the shared cast availability
 * LiveData. It also drives an introductory overlay anchored on that button. attach binds the
 * button to the Cast framework and sets its starting visibility. Given a lifecycle owner, attach
 * then subscribes to availability changes and registers the overlay presenter's lifecycle observer
 * once. The presenter calls back into buildOverlay, which yields no builder while the button is
 * missing or not visible, and otherwise lets castStateHelper add the title and any installed
 * steps.
 */
package app.cast2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.mediarouter.app.MediaRouteButton;

import app.core2.ActionFactory;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.IntroductoryOverlay;

import ids.PlayerViewIds;

import ui.ViewHost;

public class CastButtonController {

  private final ViewHost buttonHost;
  private final IntroductoryOverlayPresenter controller;

  /**
   * Public so an owner can call setup on it to install a step chain before any overlay is built.
   */
  public final CastOverlayHelper.OverlayStepHolder castStateHelper = new CastOverlayHelper.OverlayStepHolder();
  private IntroductoryOverlayPresenter.CastStateObserver overlayObserver;

  public CastButtonController(ViewHost buttonHost) {
    this.controller = new IntroductoryOverlayPresenter(this::buildOverlay);
    this.buttonHost = buttonHost;
  }

  /**
   * Returning null tells the presenter to show nothing, since a GONE or INVISIBLE button gives the
   * overlay no on-screen anchor.
   */
  private IntroductoryOverlay.Builder buildOverlay(Activity activity) {
    MediaRouteButton castButton = getButton();
    if (castButton == null || castButton.getVisibility() != View.VISIBLE) {
      return null;
    }
    return castStateHelper.buildOverlay(activity, new IntroductoryOverlay.Builder(activity, castButton));
  }

  /**
   * Looks the button up through the host on each call instead of keeping a reference, so callers
   * see whatever view the host holds at that moment, possibly null.
   */
  private MediaRouteButton getButton() {
    int buttonId = PlayerViewIds.shared.castButtonId;
    return (MediaRouteButton) ActionFactory.createAlternate().findView(buttonId, buttonHost);
  }

  void onCastStateChanged(CastStateLiveData.CastStateValue value) {
    setButtonVisible(CastStateLiveData.CastStateValue.isAvailable(value));
  }

  public void attach(Context context, LifecycleOwner lifecycleOwner) {
    MediaRouteButton castButton = getButton();
    // MediaRouteButton を設定する
    if (castButton != null) {
      // MediaRouteButton と CastButtonFactory を紐付け
      CastButtonFactory.setUpMediaRouteButton(context, castButton);
      // CastState 起動時の状態判定
      setButtonVisible(CastStateLiveData.isCastAvailable());
      // CastState監視開始
      if (lifecycleOwner != null) {
        CastStateLiveData.getInstance(context)
            .observe(lifecycleOwner, this::onCastStateChanged);
        // The null check keeps repeated attach calls from adding a second overlay lifecycle
        // observer.
        if (overlayObserver == null) {
          overlayObserver = controller.new CastStateObserver();
          lifecycleOwner.getLifecycle().addObserver(overlayObserver.lifecycleObserver);
        }
      }
    }
  }

  void setButtonVisible(boolean isVisible) {
    View castButton = getButton();
    if (castButton != null) {
      // GONE rather than INVISIBLE, so the button takes no layout space while casting is
      // unavailable.
      castButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
  }
}
