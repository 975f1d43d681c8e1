/*
 * Predicate over one item for OverlayFilter's exists call; apply boxes its result into a Boolean.
 */
package ui.drawer;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class OverlayPredicate extends j_2<Object,Object> implements Serializable {

    private final androidx.fragment.app.Fragment fragment;

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(matches(o));
    }
    
    public final boolean matches(Object x) {
      boolean result;
      // Items that are not Overlaid, including null, for which instanceof is false, count as no
      // overlay rather than failing a cast.
      if ((x instanceof Overlaid)) {
        Overlaid overlaid = (Overlaid)x;
        result = overlaid.isOverlaid(this.fragment);
      }
      else {
        result = false;
      }
      return result;
    }
    
    public OverlayPredicate(androidx.fragment.app.Fragment fragment) {this.fragment = fragment;}
}
