/*
 * Requests focus for a WebView and boxes the result. setMenuVisibility applies it when the
 * fragment becomes visible while resumed. The host argument is not kept.
 */
package app.webview;

import android.webkit.WebView;

import java.io.Serializable;

public final class RequestViewFocusOnResumeFunction extends j4.j_2 implements Serializable {
    public RequestViewFocusOnResumeFunction(WebViewFragmentHost webViewFragmentHost) {
    }

    @Override
    public final Object apply_2(Object obj) {
        return scala.runtime.BoxesRunTime.boxToBoolean(requestViewFocus((WebView) obj));
    }

    public final boolean requestViewFocus(WebView webView) {
        return webView.requestFocus();
    }
}
