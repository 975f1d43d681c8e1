/*
 * Answers whether the host's WebView can go forward, computed fresh on each call. apply and
 * canGoForward both route to apply$mcZ$sp, which tests the host's WebView stream with
 * CanGoForwardPredicate. createOptionsMenu binds it to the forward item.
 */
package app.webview;

import java.io.Serializable;

public final class CanGoForwardSupplier extends j4.d_2 implements Serializable {
    private final WebViewFragmentHost host;

    public CanGoForwardSupplier(WebViewFragmentHost webViewFragmentHost) {
        this.host = webViewFragmentHost;
        super();
    }

    public final boolean canGoForward() {
        return apply$mcZ$sp();
    }

    @Override
    public final Object apply() {
        return scala.runtime.BoxesRunTime.boxToBoolean(canGoForward());
    }

    @Override
    public boolean apply$mcZ$sp() {
        return this.host.getWebViewStream().exists(new CanGoForwardPredicate(this));
    }
}
