/*
 * Decides how a WebView HTTP auth request is answered for an AuthDialogHost, and resolves the
 * activity and auth state it needs. handleHttpAuthRequest works in order. It cancels if the host
 * is finished, then reuses stored credentials. It cancels if auth is not required or
 * getActivityOption() is empty. Otherwise it registers an AuthCallbackResponder and shows the
 * dialog.
 */
package app.webview;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import app.auth.AuthState;

public abstract class AuthHelper {
    public static void init(AuthDialogHost $this) {
    }

    public static S3.V_2 getActivityOption(AuthDialogHost $this) {
        return S3.W_2.MODULE$.a($this.getActivity()).r(new ParentActivityMapper($this));
    }

    public static AuthState getAuthState(AuthDialogHost $this) {
        return AuthState.of($this.getActivityOption().t(S3.b0_2.MODULE$.k()));
    }

    public static void handleHttpAuthRequest(AuthDialogHost host, WebView view, HttpAuthHandler handler, String authHost, String realm) {
        boolean z = false;
        if (host.isFinished()) {
            handler.cancel();
            return;
        }
        if (handler.useHttpAuthUsernamePassword() && view != null) {
            String[] authInfo = view.getHttpAuthUsernamePassword(authHost, realm);
            if (authInfo != null) {
                // Stored credentials count only when both entries are non-null. For example, {"u",
                // null} falls through to the later checks.
                z = 2 <= authInfo.length && authInfo[0] != null && authInfo[1] != null;
            }
            if (z) {
                handler.proceed(authInfo[0], authInfo[1]);
                return;
            }
        }
        if (!host.isAuthRequired() || host.getActivityOption().isEmpty()) {
            handler.cancel();
            return;
        }
        // The responder registers itself in its constructor, so the new instance need not be kept.
        new AuthCallbackResponder(host, view, handler, authHost, realm);
        host.getActivityOption().foreach(new ShowDialogFunction(host));
    }
}
