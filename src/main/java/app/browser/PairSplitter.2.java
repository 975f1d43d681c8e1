package app.browser;

import S3.D0_2;
import S3.E0_2;
import S3.S_2;
import S3.b0_2;

import W3.x0_2;

import j4.j_2;

import java.io.Serializable;

public final class PairSplitter extends j_2<String, D0_2<String, D0_2<String, String>>> 
  implements Serializable {
  public PairSplitter(QueryParser owner) {
  }

  // "k=v" を ("k=v", ("k", "=v")) に分ける。
  @Override
  public final D0_2<String, D0_2<String, String>> apply_2(String v) {
    String original = v;

    D0_2 x = new x0_2(b0_2.MODULE$.w(v)).span(new EqualsSignFilter(this));

    if (x == null) throw new S_2(x);
    
    String s0 = (String) x.c();
    String s1 = (String) x.e();
    E0_2 matched = new E0_2<>(x, s0, s1);
    
    D0_2 keyAndRest = (D0_2) matched.c();
    String key = (String) matched.e();
    String rest = (String) matched.v();
    
    return new D0_2<>(original, keyAndRest);
  }
}
