/*
 * Filter predicate over nested pairs whose second part is a (key, raw value) pair. It answers true
 * only when the raw value, wrapped as x0_2, has a size above 1. A null outer or inner pair throws
 * MatchError instead of answering false.
 */
package app.browser;

import S3.D0_2;
import scala.MatchError;
import S3.b0_2;

import W3.x0_2;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class MultiPartFilter extends j_2 implements Serializable {
  public MultiPartFilter(QueryParser parser) {
  }

  @Override
  public final Object apply_2(Object v) {
    return BoxesRunTime.boxToBoolean(hasMultipleParts((D0_2<String, D0_2<String, String>>) v));
  }

  // '=' から始まる値の部分が、'=' の後に文字を持つ要素を選ぶ。
  public final boolean hasMultipleParts(D0_2<String, D0_2<String, String>> p) {
    String rawValueStr;
    if (p != null && p.e() != null) {
      D0_2<String, String> keyAndValueStr = p.e();
      rawValueStr = keyAndValueStr.e();
      x0_2 parts = new x0_2(b0_2.MODULE$.w(rawValueStr));
    
      return 1 < parts.size();
    } else {
      throw new MatchError(p);
    }
  }
}
