package app.browser;

import S3.D0_2;
import S3.a_2;
import S3.b0_2;

import T3.h2_2;

import W3.D_2;

import j4.j_2;

import java.io.Serializable;

/**
 * Parses the query of an "/about/" link into the keys BrowserConfig knows. QueryParser does the
 * same for the "/start/" links.
 */
public final class AboutQueryParser extends j_2<String, D_2<String, String>> 
  implements Serializable {

  public AboutQueryParser(BrowserLauncher launcher) {
  }

  // ";" 区切りの各項目を (キー, 値) に分け、既知のキーだけでマップを作る。
  @Override
  public final D_2<String, String> apply_2(String queryStr) {
    h2_2 parts = b0_2.MODULE$.K(queryStr.split(";"));

    D0_2[] newParams =
      (D0_2[]) b0_2.MODULE$.K((Object[]) parts.map(new PairSplitter(this), a_2.MODULE$
        .b(i4.e_2.MODULE$.r(D0_2.class)))
      )
      .withFilter(new KeyValueFilter(this))
      .flatMap(new PairExpander(this), a_2.MODULE$.b(
        i4.e_2.MODULE$.r(D0_2.class)
      ));

    Object map = b0_2.MODULE$.p().a(b0_2.MODULE$.j(newParams));
    return (D_2) map;
  }
}
