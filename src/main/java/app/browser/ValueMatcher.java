/*
 * Predicate comparing each string with the expected one by equals; two nulls match, but null
 * against a non-null value does not. BrowserConfig.findKey uses it, so key lookup is exact and
 * case-sensitive.
 */
package app.browser;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class ValueMatcher extends j_2 implements Serializable {
  public ValueMatcher(String str) {
    expected = str;
  }

  @Override
  public final Object apply_2(Object v) {
    boolean f = matches((String) v);
    return BoxesRunTime.boxToBoolean(f);
  }

  public final boolean matches(String v) {
    boolean f;
    String expectedValue = expected;
    if (v == null) {
      f = expectedValue == null;
    } else {
      f = v.equals(expectedValue);
    }
    return f;
  }

  private final String expected;
}
