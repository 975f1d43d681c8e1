/*
 * Tests whether a WebView has forward history. apply_2 casts its argument to WebView and boxes
 * canGoForward() as a Boolean. The constructor argument is not kept.
 */
package app.webview;

import android.webkit.WebView;

import java.io.Serializable;

public final class CanGoForwardPredicate extends j4.j_2 implements Serializable {
    public CanGoForwardPredicate(CanGoForwardSupplier canGoForwardSupplier) {
    }

    @Override
    public final Object apply_2(Object obj) {
        return scala.runtime.BoxesRunTime.boxToBoolean(canViewGoForward((WebView) obj));
    }

    public final boolean canViewGoForward(WebView webView) {
        return webView.canGoForward();
    }
}
