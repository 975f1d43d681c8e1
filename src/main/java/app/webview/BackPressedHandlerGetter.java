/*
 * Function object that maps a BackPressedHandlerProvider to its webViewBackPressedHandler value;
 * BackPressedHandlerLookup applies it after casting a target to a provider.
 */
package app.webview;

import app.backpress.WebViewBackPressedHandler;

import java.io.Serializable;

public final class BackPressedHandlerGetter extends j4.j_2<BackPressedHandlerProvider, S3.V_2<WebViewBackPressedHandler>> implements Serializable {
   @Override
   public final S3.V_2<WebViewBackPressedHandler> apply_2(BackPressedHandlerProvider provider) {
      return provider.webViewBackPressedHandler();
   }
}
