/*
 * Parses an encoded query of ';'-separated pieces into a D_2 map from each recognised key to its
 * decoded value.
 */
package app.browser;

import S3.D0_2;
import S3.a_2;
import S3.b0_2;

import T3.h2_2;

import W3.D_2;

import i4.e_2;

import j4.j_2;

import java.io.Serializable;

/**
 * ";" 区切りのクエリを key=value の Map に変換する。
 */
public final class QueryParser
  extends j_2<String, D_2<String, String>>
  implements Serializable {
  @Override
  public final D_2<String, String> apply_2(String query) {
    b0_2 ops = b0_2.MODULE$;
    h2_2 parts = ops.K(query.split(";"));
    PairSplitter splitter = new PairSplitter(this);
    a_2 arrays = a_2.MODULE$;
    e_2 classTags = e_2.MODULE$;
    // Split on ';', then PairSplitter, then KeyValueFilter drops empty values, then
    // KeyValueFlatMap keeps known keys and decodes their values. For example, "package=p;x=1;uri="
    // keeps only package -> p.
    D0_2[] pairs = (D0_2[])ops.K((Object[])parts.map(splitter, arrays.b(classTags.r(D0_2.class)))).withFilter(new KeyValueFilter(this)).flatMap(new KeyValueFlatMap(this), arrays.b(classTags.r(D0_2.class)));
    return (D_2)ops.p().a(ops.j(pairs));
  }

  public QueryParser(UriIntentRouter outer) {
    super();
  }
}
