/*
 * Starts one resolved Uri, taking the browser_package value from the parameters as the package to
 * target.
 */
package app.browser;

import app.intent.IntentStarter;

import S3.T_2;
import S3.V_2;

import W3.D_2;

import android.net.Uri;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public final class UriLauncher extends j_2 implements Serializable {
  public UriLauncher(ExtraUriOpener opener, D_2 params) {
    opener.getClass();

    owner = opener;
    this.params = params;
  }

  @Override
  public final Object apply_2(Object v) {
    openUri((Uri) v);
    return BoxedUnit.UNIT;
  }

  public final void openUri(Uri uri) {
    logging.NotificationBus bus = owner.getLauncher().getSession();
    uri.toString();
    bus.getClass();

    String packageKey = BrowserLauncher.BrowserConfig.INSTANCE.getBrowserPackageKey();
    tryOpen(params.get(packageKey), uri);
  }

  // 起動できなければ、パッケージの指定を外してもう一度試す。
  @SuppressWarnings("unchecked")
  private final void tryOpen(V_2<String> teamId, Uri uri) {
    // The loop runs while start returns false. If teamId.q() is false, the loop ends. Otherwise
    // teamId is replaced by T_2.MODULE$, which makes createIntent leave the package unset on the
    // next attempt.
    while (!IntentStarter.INSTANCE.of(owner.getLauncher().context)
      .start(owner.getLauncher().createIntent(uri, teamId, owner.extras))
    ) {
      if (!teamId.q()) {
        break;
      }
    
      teamId = (V_2<String>) (V_2) T_2.MODULE$;
    }
  }

  private final ExtraUriOpener owner;
  private final D_2 params;
}
