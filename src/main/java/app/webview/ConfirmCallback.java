/*
 * Receives the credentials that BasicAuthStation reads on ok, and onRelease when the station lets
 * go of it.
 */
package app.webview;

public interface ConfirmCallback {
   void onOk(String username, String password);

   void onRelease();
}
