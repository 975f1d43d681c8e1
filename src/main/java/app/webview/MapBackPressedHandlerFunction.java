/*
 * Second step of WebViewBackPressedHelper.observeBackPressedHandler: it takes the web view and
 * provider pair built by WebViewHostFunction and returns the provider's handler value mapped
 * through IdentityFunction.
 */
package app.webview;

import S3.D0_2;

import android.webkit.WebView;

import app.backpress.WebViewBackPressedHandler;

import java.io.Serializable;

public final class MapBackPressedHandlerFunction extends j4.j_2<D0_2<WebView, BackPressedHandlerProvider>, S3.V_2<WebViewBackPressedHandler>> implements Serializable {
   public MapBackPressedHandlerFunction(BackPressedHost host) {
   }

   @Override
   public final S3.V_2<WebViewBackPressedHandler> apply_2(D0_2<WebView, BackPressedHandlerProvider> pair) {
      // A null pair raises MatchError rather than NullPointerException.
      if (pair == null) throw new scala.MatchError(pair);

      BackPressedHandlerProvider provider = pair.e();
      return provider.webViewBackPressedHandler().r(new IdentityFunction(this));
   }
}
