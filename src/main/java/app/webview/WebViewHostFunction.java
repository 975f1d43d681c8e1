/*
 * Pairs a WebView with itself cast to BackPressedHandlerProvider, so MapBackPressedHandlerFunction
 * can read its handler. A web view that is not a provider throws ClassCastException here.
 */
package app.webview;

import S3.D0_2;

import android.webkit.WebView;

import java.io.Serializable;

public final class WebViewHostFunction extends j4.j_2<WebView, D0_2<WebView, BackPressedHandlerProvider>> implements Serializable {
   public WebViewHostFunction(BackPressedHost backPressedHost) {
   }

   @Override
   public final D0_2<WebView, BackPressedHandlerProvider> apply_2(WebView webView) {
      BackPressedHandlerProvider provider = (BackPressedHandlerProvider)webView;
      return new D0_2<>(webView, provider);
   }
}
