/*
 * Character predicate for PairSplitter. It unboxes each character, answers true for anything
 * except '=', and boxes the result for the generic apply_2.
 */
package app.browser;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class EqualsSignFilter extends j_2<Object, Object> 
  implements Serializable {
  public EqualsSignFilter(PairSplitter owner) {
  }

  @Override
  public final Object apply_2(Object v) {
    char ch = BoxesRunTime.unboxToChar(v);
    return BoxesRunTime.boxToBoolean(apply(ch));
  }

  public final boolean apply(char ch) {
    return ch != '=';
  }
}
