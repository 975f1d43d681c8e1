/*
 * Moves a WebView one step back when it has back history and reports whether it did, boxed as a
 * Boolean. WebViewFragmentHelper.goBack reads that result through exists.
 */
package app.webview;

import android.webkit.WebView;

import java.io.Serializable;

public final class GoBackFunction extends j4.j_2 implements Serializable {
    public GoBackFunction(WebViewFragmentHost webViewFragmentHost) {
    }

    @Override
    public final Object apply_2(Object obj) {
        return scala.runtime.BoxesRunTime.boxToBoolean(goBack((WebView) obj));
    }

    public final boolean goBack(WebView webView) {
        if (!webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        return true;
    }
}
