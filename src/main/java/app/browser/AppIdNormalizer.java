/*
 * Turns a value into its string, collapsing any string starting with "com.android.browser" to
 * exactly that prefix (e.g. "com.android.browser.beta"); other strings pass unchanged.
 */
package app.browser;

import j4.j_2;

import java.io.Serializable;

public final class AppIdNormalizer extends j_2<Object, String> implements Serializable {
  public AppIdNormalizer(ExtraAppIdReader owner) {
  }

  @Override
  public final String apply_2(Object o) {
    String appIdString = o.toString();
    return appIdString.startsWith("com.android.browser") ? 
      "com.android.browser" 
      : appIdString;
  }
}
