/*
 * KeyValueFlatMap creates one per key, holding the raw "=value" text. apply_2 pairs the key it is
 * given with that text, decoded by QueryCodec.DEFAULT.
 */
package app.browser;

import S3.D0_2;
import S3.b0_2;
import S3.f0_2;

import W3.x0_2;

import app.codec.QueryCodec;

import j4.j_2;

import java.io.Serializable;

public final class ValueDecoder
  extends j_2<String, D0_2<String, String>>
  implements Serializable {
  @Override
  public final D0_2<String, String> apply_2(String key) {
    f0_2 arrow = f0_2.MODULE$;
    b0_2 ops = b0_2.MODULE$;
    // 先頭の '=' を除いた値を復号して key と組にする
    return arrow.a(ops.n(key), QueryCodec.DEFAULT.decode((String)new x0_2(ops.w(this.rawPair)).drop_2(1)));
  }

  public ValueDecoder(KeyValueFlatMap outer, String valuesPair) {
    super();
    this.rawPair = valuesPair;
  }

  private final String rawPair;
}
