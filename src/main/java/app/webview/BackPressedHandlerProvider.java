/*
 * Anything that exposes its WebViewBackPressedHandler, wrapped in S3.V_2, to the lookup and helper
 * classes.
 */
package app.webview;

import app.backpress.WebViewBackPressedHandler;

public interface BackPressedHandlerProvider {
   S3.V_2<WebViewBackPressedHandler> webViewBackPressedHandler();
}
