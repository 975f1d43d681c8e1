/*
 * Answers one WebView HTTP authentication request once the user responds to the auth dialog.
 * Construction registers the responder as the listener of the BasicAuthStation for the host's auth
 * type. onOk stores the credentials in the WebView for this host and realm, proceeds with them,
 * marks the request done and unregisters. onRelease cancels the request only if it is not yet
 * done.
 */
package app.webview;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

public final class AuthCallbackResponder implements ConfirmCallback {
    private final AuthDialogHost host;
    private final HttpAuthHandler handler;
    private final String realm;
    private final WebView webView;
    private final String authHost;
    /**
     * Set by onOk or onRelease. Keeps onRelease from cancelling a request that has already
     * proceeded.
     */
    private boolean done = false;

    public AuthCallbackResponder(AuthDialogHost host2, WebView webView2, HttpAuthHandler handler2, String authHost, String realm) {
        this.host = host2;
        this.webView = webView2;
        this.handler = handler2;
        this.authHost = authHost;
        this.realm = realm;
        done = false;
        register(this);
    }

    private boolean isDone() {
        return this.done;
    }

    private void setDone(boolean z) {
        this.done = z;
    }

    /**
     * The station is cast to BasicAuthStation. onOk passes null here to drop this responder.
     */
    private void register(ConfirmCallback confirmCallback) {
        ((BasicAuthStation) this.host.getAuthState().stationFor(this.host.getAuthType())).setListener(confirmCallback);
    }

    @Override
    public void onOk(String userName, String password) {
        this.webView.setHttpAuthUsernamePassword(this.authHost, this.realm, userName, password);
        this.handler.proceed(userName, password);
        setDone(true);
        register(null);
    }

    @Override
    public void onRelease() {
        if (!isDone()) {
            this.handler.cancel();
            setDone(true);
        }
    }
}
