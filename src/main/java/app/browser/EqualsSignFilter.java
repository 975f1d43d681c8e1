package app.browser;

import j4.j_2;
import j4.u_2;

import java.io.Serializable;

public final class EqualsSignFilter extends j_2<Object, Object> 
  implements Serializable {
  public EqualsSignFilter(PairSplitter owner) {
  }

  @Override
  public final Object apply_2(Object v) {
    char ch = u_2.v(v);
    return u_2.a(apply(ch));
  }

  /**
   * Returns true until the first "=", so span stops there.
   */
  public final boolean apply(char ch) {
    return ch != '=';
  }
}
