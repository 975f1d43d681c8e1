/*
 * Initialises a BackPressedHandlerOwner by passing a new WebViewBackPressedHandler, wrapped in
 * u0_2, to the owner's handler setter.
 */
package app.webview;

import S3.u0_2;

import app.backpress.WebViewBackPressedHandler;

public abstract class BackPressedHandlerInit {
   public static void initBackPressedHandler(BackPressedHandlerOwner backPressedHandlerOwner) {
      backPressedHandlerOwner.jp$co$ixnerex$toaster$general$webkit$WebViewBackPressed$HandlerOwner$_setter_$webViewBackPressedHandler_$eq(new u0_2<>(new WebViewBackPressedHandler()));
   }
}
