/*
 * Tests whether a WebView has back history. apply_2 casts its argument to WebView and boxes
 * canGoBack() as a Boolean. The constructor argument is not kept.
 */
package app.webview;

import android.webkit.WebView;

import java.io.Serializable;

public final class CanGoBackPredicate extends j4.j_2 implements Serializable {
    public CanGoBackPredicate(CanGoBackSupplier canGoBackSupplier) {
    }

    @Override
    public final Object apply_2(Object obj) {
        return scala.runtime.BoxesRunTime.boxToBoolean(canViewGoBack((WebView) obj));
    }

    public final boolean canViewGoBack(WebView webView) {
        return webView.canGoBack();
    }
}
