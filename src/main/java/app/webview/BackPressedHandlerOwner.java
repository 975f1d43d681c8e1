/*
 * A BackPressedHandlerProvider that also takes its handler through a setter, which
 * BackPressedHandlerInit calls.
 */
package app.webview;

public interface BackPressedHandlerOwner extends BackPressedHandlerProvider {
   void jp$co$ixnerex$toaster$general$webkit$WebViewBackPressed$HandlerOwner$_setter_$webViewBackPressedHandler_$eq(S3.V_2 handler);
}
