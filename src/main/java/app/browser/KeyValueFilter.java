package app.browser;

import S3.D0_2;
import scala.MatchError;
import S3.b0_2;

import W3.x0_2;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

/**
 * Filter that QueryParser applies to PairSplitter results. It keeps a piece only when the text
 * after the key is longer than one character.
 */
public final class KeyValueFilter
  extends j_2
  implements Serializable {
  public final boolean hasMultipleValues(D0_2<String, D0_2<String, String>> split) {
    if (split != null) {
        D0_2<String, String> s = split.e();
        if (s != null) {
            String value = s.e();
            // The value still starts with '=', so a size above 1 means at least one character
            // follows it. "a=b" passes, while "a=" (value "=") and "a" (value "") are dropped.
            return 1 < new x0_2(b0_2.MODULE$.w(value)).size();
        }

    }
    // Thrown when the outer or inner pair is null.
    throw new MatchError(split);
}
  @Override
  public final Object apply_2(Object p) {
      D0_2 p1 = (D0_2)p;
      return BoxesRunTime.boxToBoolean(this.hasMultipleValues(p1));
  }

  public KeyValueFilter(QueryParser outer) {
    super();
  }

  public KeyValueFilter(AboutQueryParser outer) {
    super();
  }
}
