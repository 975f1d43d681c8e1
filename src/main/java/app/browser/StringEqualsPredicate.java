package app.browser;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

/**
 * Null-safe string equality against a fixed expected value. Two nulls match and a single null
 * never does; otherwise String.equals decides, so matches("uri") with expected "uri" is true.
 */
public final class StringEqualsPredicate
  extends j_2
  implements Serializable {
  public final boolean matches(String key) {
    String expected = this.expected;
    return key == null ? expected == null : key.equals(expected);
  }
  @Override
  public final Object apply_2(Object p) {
    return BoxesRunTime.boxToBoolean(this.matches((String)p));
  }

  public StringEqualsPredicate(String expected) {
    super();
    this.expected = expected;
  }

  private final String expected;
}
