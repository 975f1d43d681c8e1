package app.browser;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

/**
 * Character predicate used by PairSplitter. It is true for every character except '=', so a span
 * over it stops at the first '='.
 */
public final class EqualsCharFilter
  extends j_2<Object, Object>
  implements Serializable {
  public final boolean apply(char c) {
    return c != '=';
  }
  @Override
  public final Object apply_2(Object p) {
    return BoxesRunTime.boxToBoolean(this.apply(BoxesRunTime.unboxToChar(p)));
  }

  public EqualsCharFilter(PairSplitter outer) {
    super();
  }
}
