/*
 * Appends one query parameter named by the value the link gave for a query_ key and valued by
 * queryValue. For example, query_versionName=ver adds a parameter ver holding this app's version
 * name.
 */
package app.browser;

import S3.e_2;

import android.net.Uri;

import j4.j_2;

import java.io.Serializable;

public final class QueryParamAppender extends j_2<String, Uri.Builder> 
  implements Serializable {
  public QueryParamAppender(QueryAppender appender, e_2.f_2 key) {
    appender.getClass();

    this.appender = appender;
    this.key = key;
  }

  @Override
  public final Uri.Builder apply_2(String valueStr) {
    QueryAppender qa = appender;
    return qa.builder.appendQueryParameter(
      valueStr, 
      qa.getOwner().getLauncher().queryValue(key)
    );
  }

  private final QueryAppender appender;
  private final e_2.f_2 key;
}
