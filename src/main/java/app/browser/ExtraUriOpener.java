/*
 * Handles one parsed parameter map. resolveUris turns it into the target Uri and UriLauncher
 * starts it, reusing the extras bundle, which may be null, for the intent.
 */
package app.browser;

import W3.D_2;

import android.os.Bundle;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

// パラメータごとに URI を組み立てて開く。
public final class ExtraUriOpener extends j_2 implements Serializable {
  public ExtraUriOpener(BrowserLauncher launcher, Bundle bundle) {
    // getClass acts as a null check, throwing NullPointerException for a null launcher.
    launcher.getClass();

    this.launcher = launcher;
    extras = bundle;
  }

  @Override
  public final Object apply_2(Object v) {
    openEachUri((D_2) v);
    return BoxedUnit.UNIT;
  }

  public final void openEachUri(D_2<String, String> params) {
    launcher.resolveUris(params).foreach(new UriLauncher(this, params));
  }

  public BrowserLauncher getLauncher() { return launcher; }

  public final Bundle extras;
  private final BrowserLauncher launcher;
}
