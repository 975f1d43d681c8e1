/*
 * Keeps a toolbar cast menu item in step with cast availability and drives an introductory overlay
 * anchored on that item. onCreateMenu inflates the menu, binds the route item through the Cast
 * framework and calls attach. attach starts observing the shared availability LiveData for the
 * activity and registers the overlay presenter's lifecycle observer once. An availability change
 * that disagrees with the item's visibility only invalidates the options menu; the visibility
 * itself is set later, in onPrepareMenu.
 */
package app.cast2;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.ComponentActivity;

import app.core2.DimenIds;
import app.core2.MenuIds;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.IntroductoryOverlay;

import java.lang.ref.WeakReference;
import java.util.Optional;

/**
 * Cast Menu Button を制御する
 */
public class CastMenuController {

  public final CastOverlayHelper.OverlayStepHolder castStateHelper = new CastOverlayHelper.OverlayStepHolder();

  private final IntroductoryOverlayPresenter overlayController;
  /**
   * Held weakly so this controller does not keep a finished activity alive.
   */
  private WeakReference<Activity> activityRef;
  private IntroductoryOverlayPresenter.CastStateObserver overlayObserver;
  private MenuItem menuItem;

  public CastMenuController() {
    overlayController = new IntroductoryOverlayPresenter(this::buildOverlay);
  }

  private void observeActivity(ComponentActivity activity) {
    // Observes only once while the held activity is alive; after that activity is collected, a new
    // one can be observed.
    if (getActivity() != null) {
      return;
    }
    activityRef = new WeakReference<>(activity);
    CastStateLiveData.getInstance(activity)
        .observe(activity, this::onCastStateChanged);
  }

  private IntroductoryOverlay.Builder buildOverlay(Activity activity) {
    // A hidden or missing item vetoes the overlay by returning null.
    if (menuItem != null && menuItem.isVisible()) {
      return castStateHelper.buildOverlay(activity, new IntroductoryOverlay.Builder(activity, menuItem));
    }
    return null;
  }

  private boolean hasActivity() {
    return getActivity() != null;
  }

  private Activity getActivity() {
    return activityRef == null ? null : activityRef.get();
  }

  public void attach(ComponentActivity activity) {
    observeActivity(activity);
    if (overlayObserver == null) {
      // Added only on the first attach; later calls reuse the same observer.
      overlayObserver = overlayController.new CastStateObserver();
      activity.getLifecycle().addObserver(overlayObserver.lifecycleObserver);
    }
  }

  void onCastStateChanged(CastStateLiveData.CastStateValue value) {
    boolean castAvailable = CastStateLiveData.CastStateValue.isAvailable(value);
    // Skips invalidation when visibility already matches, so repeated values do not rebuild the
    // menu.
    if (menuItem != null && menuItem.isVisible() != castAvailable) {
      // refresh menu
      Optional.ofNullable(getActivity())
          .ifPresent(Activity::invalidateOptionsMenu);
    }
  }

  public void onCreateMenu(ComponentActivity activity, Menu menu) {
    activity.getMenuInflater().inflate(MenuIds.castMenu, menu);
    this.menuItem = CastButtonFactory.setUpMediaRouteButton(activity.getApplicationContext(), menu, DimenIds.mediaRouteMenuItem);
    attach(activity);
  }

  public void onPrepareMenu(Menu menu) {
    // The identity check touches only the item bound in onCreateMenu, not an item from another or
    // re-inflated menu.
    if (this.menuItem != null && this.menuItem == menu.findItem(DimenIds.mediaRouteMenuItem)) {
      // With no live activity the item stays visible; otherwise it follows the last cached
      // availability and stays hidden while no value has been posted.
      this.menuItem.setVisible(!hasActivity() || CastStateLiveData.isCastAvailable());
    }
  }
}
