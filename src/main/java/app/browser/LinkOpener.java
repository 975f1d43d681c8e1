/*
 * Singleton entry point that creates a new UriIntentRouter for the given context on each call and
 * routes the URI string through it, with the router's emptyBundle as extras.
 */
package app.browser;

import android.content.Context;
import android.os.Bundle;

/**
 * URI 文字列を UriIntentRouter に渡して開く入口。
 */
public final class LinkOpener {
  private LinkOpener() {
    LinkOpener.MODULE$ = this;
  }
  public void openLink(Context context, String uri) {
    UriIntentRouter router = new UriIntentRouter(context);
    Bundle optionsBundle = router.emptyBundle();
    router.dispatchUri(uri, optionsBundle);
  }

  public static LinkOpener MODULE$;
  static { new LinkOpener(); }

}
