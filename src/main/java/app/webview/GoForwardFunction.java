/*
 * Moves a WebView one step forward when it has forward history and reports whether it did, boxed
 * as a Boolean. WebViewFragmentHelper.goForward reads that result through exists.
 */
package app.webview;

import android.webkit.WebView;

import java.io.Serializable;

public final class GoForwardFunction extends j4.j_2 implements Serializable {
    public GoForwardFunction(WebViewFragmentHost webViewFragmentHost) {
    }

    @Override
    public final Object apply_2(Object obj) {
        return scala.runtime.BoxesRunTime.boxToBoolean(goForward((WebView) obj));
    }

    public final boolean goForward(WebView webView) {
        if (!webView.canGoForward()) {
            return false;
        }
        webView.goForward();
        return true;
    }
}
