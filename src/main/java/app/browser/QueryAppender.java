/*
 * Runs once per QueryKeys entry against a shared Uri.Builder. It looks up the key's string in the
 * link's parameters, and for each value found, QueryParamAppender appends a parameter to that same
 * builder.
 */
package app.browser;

import S3.V_2;
import S3.e_2;

import android.net.Uri;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

// query_XXX のキーに値があれば、その値を名前としてクエリに追加する。
public final class QueryAppender extends j_2 implements Serializable {
  public QueryAppender(UriBuilderFunction wrapped, Uri.Builder builder) {
    // getClass serves as a null check on the owner.
    wrapped.getClass();

    owner = wrapped;
    this.builder = builder;
  }

  @Override
  public final Object apply_2(Object v) {
    appendParam((e_2.f_2) v);
    return BoxedUnit.UNIT;
  }

  public final void appendParam(e_2.f_2 key) {
    V_2<String> valueStrOption = owner.params.get(key.toString());
    valueStrOption.foreach(new QueryParamAppender(this, key));
  }

  public UriBuilderFunction getOwner() { return owner; }

  private final UriBuilderFunction owner;
  public final Uri.Builder builder;
}
