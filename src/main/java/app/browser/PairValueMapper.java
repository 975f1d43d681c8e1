/*
 * Holds one raw value. Given the matched key, it pairs that key with QueryCodec.DEFAULT's decoding
 * of the raw value after drop_2(1) removes its first element.
 */
package app.browser;

import app.codec.QueryCodec;

import S3.D0_2;
import S3.b0_2;
import S3.f0_2;

import W3.x0_2;

import j4.j_2;

import java.io.Serializable;

public final class PairValueMapper extends j_2<String, D0_2<String, String>> 
  implements Serializable {
  public PairValueMapper(PairExpander pairExpander, String value) {
    rawValueStr = value;
  }

  // 先頭の '=' を除いた値を変換し、キーとの組にする。
  @Override
  public final D0_2<String, String> apply_2(String key) {
    return (f0_2.MODULE$.a(b0_2.MODULE$.n(key),
      QueryCodec.DEFAULT.decode((String) new x0_2(b0_2.MODULE$.w(rawValueStr)).drop_2(1))
    ));
  }

  private final String rawValueStr;
}
