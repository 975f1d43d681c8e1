package app.browser;

import S3.D0_2;
import scala.MatchError;
import S3.W_2;

import T3.e0_2;

import j4.j_2;

import java.io.Serializable;

/**
 * FlatMap step of QueryParser. It turns (raw piece, (key, "=value")) into a (key, decoded value)
 * pair, and only keys looked up through UriRouteKeys.findKey take part.
 */
public final class KeyValueFlatMap
  extends j_2<D0_2<String, D0_2<String, String>>, e0_2<D0_2<String, String>>>
  implements Serializable {
  @Override
  public final e0_2<D0_2<String, String>> apply_2(D0_2<String, D0_2<String, String>> split) {
    if (split != null) {
        D0_2<String, String> v = split.e();
        if (v != null) {
            String key = v.c();
            String valuesPair = v.e();
            // ValueDecoder is mapped over the result of findKey, and W_2.MODULE$.b wraps that
            // result for flatMap.
            return W_2.MODULE$.b(UriIntentRouter.UriRouteKeys.MODULE$.findKey(key).r(new ValueDecoder(this, valuesPair)));
        }

    }
    // Thrown when either pair level is null.
    throw new MatchError(split);
}

  public KeyValueFlatMap(QueryParser outer) {
    super();
  }
}
