/*
 * Function object that calls finish() on the ActionMode it is applied to and returns
 * BoxedUnit.UNIT; any other argument fails the cast.
 */
package ui.drawer;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public final class ActionModeFinishFunction extends j_2 implements Serializable {
  
  public ActionModeFinishFunction(ActionModeActivity host) {
  }
  
  @Override
  public final Object apply(Object o) {
    invokeOn((androidx.appcompat.view.ActionMode)o);
    return BoxedUnit.UNIT;	
  }
  
  public final void invokeOn(androidx.appcompat.view.ActionMode actionMode) {
    actionMode.finish();
  }
}
