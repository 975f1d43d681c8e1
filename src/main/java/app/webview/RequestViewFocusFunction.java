/*
 * Requests focus for a WebView and boxes the result. onResumeFragment applies it when the
 * fragment's user-visible hint is set. The host argument is not kept.
 */
package app.webview;

import android.webkit.WebView;

import java.io.Serializable;

public final class RequestViewFocusFunction extends j4.j_2 implements Serializable {
    public RequestViewFocusFunction(WebViewFragmentHost webViewFragmentHost) {
    }

    @Override
    public final Object apply_2(Object obj) {
        return scala.runtime.BoxesRunTime.boxToBoolean(requestViewFocus((WebView) obj));
    }

    public final boolean requestViewFocus(WebView webView) {
        return webView.requestFocus();
    }
}
