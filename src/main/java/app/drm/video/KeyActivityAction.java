/*
 * Applies a wrapped action to an Activity: apply_2 casts its argument to Activity, runs the action
 * on it and returns BoxedUnit.UNIT. KeyViewAction creates one of these for each key action it
 * runs.
 */
package app.drm.video;

import S3.C_2;

import android.app.Activity;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public final class KeyActivityAction extends j_2
    implements Serializable {

  private final C_2 action;

  void performAction(Activity activity) {
    action.apply_2(activity);
  }

  @Override
  public final Object apply_2(Object value) {
    performAction((android.app.Activity)value);
    return BoxedUnit.UNIT;
  }

  public KeyActivityAction(KeyViewAction outer, C_2 action) {
    super();
    this.action = action;
  }
}
