/*
 * Function object that returns its WebViewBackPressedHandler argument unchanged;
 * MapBackPressedHandlerFunction maps the provider's handler value through it.
 */
package app.webview;

import app.backpress.WebViewBackPressedHandler;

import java.io.Serializable;

public final class IdentityFunction extends j4.j_2<WebViewBackPressedHandler, WebViewBackPressedHandler> implements Serializable {
   public IdentityFunction(MapBackPressedHandlerFunction mapBackPressedHandlerFunction) {
   }

   @Override
   public final WebViewBackPressedHandler apply_2(WebViewBackPressedHandler handler) {
      WebViewBackPressedHandler identity = handler;
      return identity;
   }
}
