/*
 * Takes a pair whose second part is (key, raw value) and looks the key up in BrowserConfig with
 * exact matching. PairValueMapper then builds the decoded (key, value) pair. A null pair or inner
 * pair throws MatchError.
 */
package app.browser;

import S3.D0_2;
import scala.MatchError;
import S3.W_2;

import T3.e0_2;

import j4.j_2;

import java.io.Serializable;

// 既知のキーであれば、(キー, 値) の組にする。
public final class PairExpander extends j_2
  <D0_2<String, D0_2<String, String>>
    , e0_2<D0_2<String, String>>>
  implements Serializable {
  public PairExpander(AboutQueryParser owner) {
  }

  @Override
  public final e0_2<D0_2<String, String>> apply_2(D0_2<String, D0_2<String, String>> p) {
    if (p != null) {
      D0_2<String, String> keyAndParamsPart = p.e();
      if (keyAndParamsPart != null) {
        String key = keyAndParamsPart.c();
        String paramsPart = keyAndParamsPart.e();
        return W_2.MODULE$.b(
           BrowserLauncher.BrowserConfig.INSTANCE
          .findKey(key)
          .r(new PairValueMapper(this, paramsPart))
        );
      }
    }
    throw new MatchError(p);
  }
}
