/*
 * First mapping step of QueryParser. It splits one "key=value" piece at its first '=' and returns
 * the untouched piece paired with the (key, rest) split.
 */
package app.browser;

import S3.D0_2;
import S3.E0_2;
import scala.MatchError;
import S3.b0_2;

import W3.x0_2;

import j4.j_2;

import java.io.Serializable;

public final class PairSplitter
  extends j_2<String, D0_2<String, D0_2<String, String>>>
  implements Serializable {
  @Override
  public final D0_2<String, D0_2<String, String>> apply_2(String pair) {
    EqualsCharFilter cond = new EqualsCharFilter(this);
    // With EqualsCharFilter as the condition, "uri=a=b" splits into "uri" and "=a=b". Later '='
    // signs stay in the value, and ValueDecoder drops the leading one.
    D0_2 items = new x0_2(b0_2.MODULE$.w(pair)).span(cond);
    if (items == null) {
        throw new MatchError(items);
    } else {
        String as = (String) items.c();
        String remain = (String) items.e();
        E0_2 v = new E0_2<>(items, as, remain);
        D0_2 span = (D0_2) v.c();
        as = (String) v.e();
        remain = (String) v.v();
        return new D0_2<>(pair, span);
    }
  }

  public PairSplitter(QueryParser outer) {
    super();
  }

  public PairSplitter(AboutQueryParser outer) {
    super();
  }
}
