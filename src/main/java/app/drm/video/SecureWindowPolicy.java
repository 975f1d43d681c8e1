/*
 * Decides from the three player preferences whether to secure the player's window, its surface or
 * both, and applies that choice to a given window and view.
 */
package app.drm.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cast.MainLooperHelper;
import cast.TypeCast;

import i4.e_2;
import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public class SecureWindowPolicy extends PlayerPreferences {

  private final boolean supported = true;

  public boolean isSupported() { return supported; }

  public boolean shouldSecureView() {
    // supported is always true, so this is true when the first or second option is set.
    return isSupported() && (isFirstOptionSet() || isSecondOptionSet());
  }

  public boolean shouldSecureWindow() {
    // When the first option is set this gives !supported, which is false; otherwise it follows the
    // third option. Example: first off and third on secures the window.
    return isFirstOptionSet() ? !isSupported() : isThirdOptionSet();
  }

  public void applySecureSurfaces(View view) {
    if (shouldSecureView()) {
      final class SurfaceSecurer extends j_2 implements Serializable {
        @Override
        public final Object apply_2(Object surface) {
          setSurfaceSecure((SurfaceView) surface);
          return BoxedUnit.UNIT;
        }

        @SuppressLint("NewApi")
        private void setSurfaceSecure(SurfaceView v) {
          v.setSecure(true);
        }
      }
      // Only a view that TypeCast accepts as a SurfaceView is marked secure; setSecure needs API
      // 17, hence the lint suppression.
      TypeCast.MODULE$
        .from(view)
        .as(e_2.MODULE$.r(SurfaceView.class), MainLooperHelper.MODULE$.instance())
        .foreach(new SurfaceSecurer());
    }
  }

  public void applySecureWindow(Window window) {
    if (shouldSecureWindow()) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
  }

  public SecureWindowPolicy(Context context) {
    super(context);
  }
}
