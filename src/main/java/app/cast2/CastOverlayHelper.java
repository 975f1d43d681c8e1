/*
 * Assembles the optional steps that shape an IntroductoryOverlay builder before it is built.
 * OverlayStepHolder sets the title, then runs its installed OverlayStep; with no step installed it
 * only applies the single-time flag. setup installs a chain of two steps. The first delegates to
 * the activity's player fragment when that fragment is itself an OverlayStep, and the second
 * applies the single-time flag. A step returns null to veto the overlay, and that null is handed
 * on through the rest of the chain.
 */
package app.cast2;

import android.content.Context;

import app.cast.ObjectToString;
import app.core2.StringIds;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.Optional;

import jp.co.ixnerex.cencplayerlib.player.PlayerActivity;

import records.RecordBase;

import settings.AppSettings;

public class CastOverlayHelper {

  // 1回のみトリガー
  static IntroductoryOverlay.Builder applySingleTime(IntroductoryOverlay.Builder overlayBuilder, Context context) {
    // A veto from an earlier step passes through unchanged.
    if (overlayBuilder == null) {
      return null;
    }
    // The overlay is marked single-time unless the setting asks for it to be shown every time.
    if (!AppSettings.CastOverlay.alwaysShow(context)) {
      overlayBuilder.setSingleTime();
    }
    return overlayBuilder;
  }

  @FunctionalInterface
  public interface OverlayStep {
    IntroductoryOverlay.Builder apply(IntroductoryOverlay.Builder overlayBuilder);
  }

  static class ActivityOverlayStep implements OverlayStep {
    final WeakReference<PlayerActivity> activityRef;

    ActivityOverlayStep(PlayerActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public IntroductoryOverlay.Builder apply(IntroductoryOverlay.Builder overlayBuilder) {
      // If the activity is gone, has no player fragment, or that fragment is not an OverlayStep,
      // the builder passes through unchanged. For example, a CastPlayerFragment whose player is
      // playing turns it into null.
      return Optional.ofNullable(activityRef.get())
          .map(PlayerActivity::findPlayerFragment)
          .orElse(null)
          instanceof OverlayStep step ? step.apply(overlayBuilder) : overlayBuilder;
    }
  }

  /**
   * IntroductoryOverlay生成チェーン
   */
  static final class OverlayStepChain extends RecordBase implements OverlayStep {
    private final OverlayStep[] steps;

    OverlayStepChain(OverlayStep... steps) {
      this.steps = steps;
    }

    @Override
    public IntroductoryOverlay.Builder apply(IntroductoryOverlay.Builder overlayBuilder) {
      // Steps run in array order, each receiving the previous result; none of the shown steps
      // turns a null builder back into a builder.
      for (OverlayStep step : steps) {
        overlayBuilder = step.apply(overlayBuilder);
      }
      return overlayBuilder;
    }

    @Override
    public final boolean equals(Object that) {
      if (!(that instanceof OverlayStepChain)) {
        return false;
      }
      return Objects.equals(steps, ((OverlayStepChain)that).steps);
    }

    @Override
    public final int hashCode() {
      return Objects.hashCode(steps);
    }

    @Override
    public final String toString() {
      return ObjectToString.toStringOf(stepsArray(), OverlayStepChain.class, "c");
    }

    private Object[] stepsArray() {
      return new Object[]{steps};
    }
  }

  public static class OverlayStepHolder {

    public OverlayStep overlayStep;

    public IntroductoryOverlay.Builder buildOverlay(Context context, IntroductoryOverlay.Builder b) {
      // The title is set before any step runs, so it is already on the builder whichever step
      // returns it.
      b.setTitleText(StringIds.castIntroTitle);
      if (overlayStep != null) {
        return overlayStep.apply(b);
      }
      return applySingleTime(b, context);
    }

    public void setup(PlayerActivity activity) {
      // The second step's lambda parameter is the builder; it is passed to applySingleTime
      // together with the activity's application context.
      OverlayStep[] steps = {
          new ActivityOverlayStep(activity),
          context -> applySingleTime(context, activity.getApplicationContext())
      };
      overlayStep = new OverlayStepChain(steps);
    }
  }
}
