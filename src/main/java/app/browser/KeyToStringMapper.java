/*
 * Turns each QueryKeys entry into its string, giving BrowserConfig its list of key names.
 */
package app.browser;

import S3.e_2;

import j4.j_2;

import java.io.Serializable;

public final class KeyToStringMapper extends j_2<e_2.f_2, String> implements Serializable {

  @Override
  public final String apply_2(e_2.f_2 f) {
    return f.toString();
  }
}
