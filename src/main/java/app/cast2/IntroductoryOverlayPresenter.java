/*
 * Shows an IntroductoryOverlay on whatever anchor the supplied provider chooses, tracking at most
 * one overlay at a time. CastStateObserver is tied to a lifecycle. On enter with an activity owner
 * it listens to Cast state, and every state except no devices removes the current overlay and
 * schedules a new show on the main thread. On exit it drops pending posts, the listener and the
 * visible overlay. The provider may return null, in which case nothing is built or shown.
 */
package app.cast2;

import hooks.HookPhases;
import hooks.LifecycleHook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;

import java.util.Optional;

class IntroductoryOverlayPresenter {

  private final OverlayBuilderProvider builderProvider;
  private IntroductoryOverlay overlay;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  IntroductoryOverlayPresenter(OverlayBuilderProvider builderProvider) {
    this.builderProvider = builderProvider;
  }

  private void showOverlay(Activity activity) {
    // Each stage runs only if the previous one produced a value, so a null builder ends the call
    // without effect.
    Optional.ofNullable(builderProvider.createBuilder(activity))
        .map(this::buildAndListen)
        .ifPresent(this::showAndTrack);
  }

  private IntroductoryOverlay buildAndListen(IntroductoryOverlay.Builder builder) {
    // Dismissal only clears the tracked reference; removeOverlay is not called for that overlay.
    return builder.setOnOverlayDismissedListener(this::takeOverlay).build();
  }

  private void showAndTrack(IntroductoryOverlay overlay) {
    setOverlay(overlay);
    overlay.show();
  }

  private void showOverlayNow(Activity activity) {
    showOverlay(activity);
  }

  void setOverlay(IntroductoryOverlay newOverlay) {
    // The same instance is kept as is, so tracking it again does not remove it.
    if (overlay == newOverlay) {
      return;
    }
    removeOverlay();
    overlay = newOverlay;
  }

  /**
   * Clears the field before returning, so a later removal cannot act on the same overlay twice.
   */
  IntroductoryOverlay takeOverlay() {
    IntroductoryOverlay taken = overlay;
    overlay = null;
    return taken;
  }

  void removeOverlay() {
    Optional.ofNullable(takeOverlay())
        .ifPresent(IntroductoryOverlay::remove);
  }

  void scheduleOverlay(Activity activity) {
    removeOverlay();
    // Posting defers the build to the main looper until the current callback has returned.
    mainHandler.post(() -> showOverlayNow(activity));
  }

  @FunctionalInterface
  interface OverlayBuilderProvider {
    IntroductoryOverlay.Builder createBuilder(Activity activity);
  }

  class CastStateObserver {
    final LifecycleHook stateCallback = new LifecycleHook() {
      @Override
      public void onExit(LifecycleOwner owner) {
        // When the owner leaves, the listener, any pending overlay and any visible overlay are
        // dropped.
        mainHandler.removeCallbacksAndMessages(null);
        if (castListener != null) {
          CastContext.getSharedInstance()
              .removeCastStateListener(castListener);
        }
        castListener = null;
        removeOverlay();
      }

      @Override
      public void onEnter(LifecycleOwner owner) {
        // Owners that are not activities get no listener, because the builder needs an activity.
        if (owner instanceof Activity activity) {
          castListener = state -> onCastStateChanged(state, activity);
          CastContext.getSharedInstance(activity.getApplicationContext())
              .addCastStateListener(castListener);
        }
      }
    };
    /**
     * The hook becomes a lifecycle observer using the ResumeAndPause phases; owners add this field
     * to their lifecycle.
     */
    final LifecycleObserver lifecycleObserver = stateCallback.toObserver(HookPhases.ResumeAndPause);

    private CastStateListener castListener;

    void onCastStateChanged(int castState, Activity activity) {
      // Every device-present state reschedules, and scheduleOverlay removes the tracked overlay
      // first, so repeated changes replace the overlay instead of stacking new ones.
      if (castState != CastState.NO_DEVICES_AVAILABLE) {
        scheduleOverlay(activity);
      }
    }
  }
}
