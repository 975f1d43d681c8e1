package app.browser;

import j4.j_2;
import j4.u_2;

import java.io.Serializable;

public final class EqualsCharFilter
  extends j_2<Object, Object>
  implements Serializable {
  public final boolean apply(char c) {
    return c != '=';
  }
  @Override
  public final Object apply_2(Object p) {
    return u_2.a(this.apply(u_2.v(p)));
  }

  public EqualsCharFilter(PairSplitter outer) {
    super();
  }
}
