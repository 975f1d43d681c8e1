/*
 * Function object that calls syncState() on the ActionBarDrawerToggle it is applied to and returns
 * BoxedUnit.UNIT, for DrawerToggleSupport.onPostCreate.
 */
package ui.drawer;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public final class SyncStateFunction extends j_2 implements Serializable {
  
  public SyncStateFunction(DrawerActivity host) {
  }
  
  @Override
  public final Object apply(Object o) {
    invokeOn((androidx.appcompat.app.ActionBarDrawerToggle)o);
    return BoxedUnit.UNIT;	
  }
  
  public final void invokeOn(androidx.appcompat.app.ActionBarDrawerToggle toggle) {
    toggle.syncState();
  }
}
