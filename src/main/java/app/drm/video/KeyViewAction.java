/*
 * Binds a view so that an activity action can run against that view's context. apply_2 passes the
 * context through TypeCast to Activity with the main looper helper, then hands it a
 * KeyActivityAction wrapping the action; the result returns to KeyEventHandler.
 */
package app.drm.video;

import S3.C_2;
import S3.V_2;

import android.app.Activity;
import android.view.View;

import cast.MainLooperHelper;
import cast.TypeCast;

import i4.e_2;
import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public final class KeyViewAction extends j_2<C_2<Activity, BoxedUnit>, V_2<BoxedUnit>>
    implements Serializable {

  private final View view;

  @Override
  public final V_2<BoxedUnit> apply_2(C_2<Activity, BoxedUnit> action) {
        return TypeCast.MODULE$
        .from(view.getContext())
        .as(e_2.MODULE$.r(Activity.class), MainLooperHelper.MODULE$.instance())
        .r(new KeyActivityAction(this, action));
  }

  public KeyViewAction(View view) {
    super();
    this.view = view;
  }
}
