/*
 * Maps key codes to actions on an activity: MENU opens the options menu, BACK finishes the
 * activity, and any other code goes to the caller's fallback. KeyEventHandler holds one instance
 * and consults it on each first key-down.
 */
package app.drm.video;

import S3.C_2;

import android.app.Activity;
import android.view.KeyEvent;

import j4.j_2;
import j4.p_2;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class KeyActionResolver extends p_2<Object, C_2<Activity, BoxedUnit>> implements Serializable {
  public final boolean isHandledKey(int k) {
    switch (k) {
      case KeyEvent.KEYCODE_MENU:
        return true;
      case KeyEvent.KEYCODE_BACK:
        return true;
      default:
        return false;
    }
  }

  @Override
  public final boolean isDefinedAt(Object key) {
    int keyCode = BoxesRunTime.unboxToInt(key);
    return isHandledKey(keyCode);
  }

  @Override
  public final Object applyOrElse(Object key, C_2 fallback) {
    int keyCode = BoxesRunTime.unboxToInt(key);
    Object value = resolveAction(keyCode, fallback);
    return value;
  }

  /**
   * A new action object is created on every call; for any code other than MENU and BACK the
   * fallback's result is returned unchanged.
   */
  public final Object resolveAction(int k, C_2 fallback) {
    switch (k) {
      case KeyEvent.KEYCODE_MENU:
        return new KeyActionResolver.OpenMenuAction();
      case KeyEvent.KEYCODE_BACK:
        return new KeyActionResolver.FinishActivityAction();
      default:
        return fallback.apply_2(BoxesRunTime.boxToInteger(k));
    }
  }

  /**
   * Finishes whichever activity it is applied to; a value that is not an Activity throws
   * ClassCastException.
   */
  class FinishActivityAction extends j_2
      implements Serializable {
    void finishActivity(Activity activity) {
      activity.finish();
    }

    @Override
    public final Object apply_2(Object value) {
      finishActivity((android.app.Activity)value);
      return BoxedUnit.UNIT;
    }
  }

  class OpenMenuAction extends j_2
      implements Serializable {
    void openMenu(Activity activity) {
      activity.openOptionsMenu();
    }

    @Override
    public final Object apply_2(Object value) {
      openMenu((android.app.Activity)value);
      return BoxedUnit.UNIT;
    }
  }
}
