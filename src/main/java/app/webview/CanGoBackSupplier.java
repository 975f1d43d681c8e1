/*
 * Answers whether the host's WebView can go back, computed fresh on each call. apply and canGoBack
 * both route to apply$mcZ$sp, which tests the host's WebView stream with CanGoBackPredicate.
 * createOptionsMenu binds it to the back item.
 */
package app.webview;

import java.io.Serializable;

public final class CanGoBackSupplier extends j4.d_2 implements Serializable {
    private final WebViewFragmentHost host;

    public CanGoBackSupplier(WebViewFragmentHost webViewFragmentHost) {
        this.host = webViewFragmentHost;
        super();
    }

    public final boolean canGoBack() {
        return apply$mcZ$sp();
    }

    @Override
    public final Object apply() {
        return scala.runtime.BoxesRunTime.boxToBoolean(canGoBack());
    }

    @Override
    public boolean apply$mcZ$sp() {
        return this.host.getWebViewStream().exists(new CanGoBackPredicate(this));
    }
}
