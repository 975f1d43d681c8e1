/*
 * Reads the "com.android.browser.application_id" entry of an extras Bundle and hands it to
 * AppIdNormalizer; createIntent uses it as the app id source.
 */
package app.browser;

import S3.V_2;
import S3.W_2;

import android.os.Bundle;

import j4.j_2;

import java.io.Serializable;

public final class ExtraAppIdReader extends j_2<Bundle, V_2<String>> 
  implements Serializable {
  public ExtraAppIdReader(BrowserLauncher owner) {
  }

  @Override
  public final V_2<String> apply_2(Bundle b) {
    return W_2.MODULE$.a(
      b.get("com.android.browser.application_id"))
      .r(new AppIdNormalizer(this));
  }
}
