/*
 * Loads a fixed URL into the WebView it is applied to and returns BoxedUnit.UNIT.
 * WebViewFragmentHelper.loadUrl applies it to the host's WebView stream. Before loading, it
 * fetches the host's logger.
 */
package app.webview;

import X3.P0_2;

import android.webkit.WebView;

import java.io.Serializable;

public final class LoadUrlFunction extends j4.j_2 implements Serializable {
    private final WebViewFragmentHost host;
    private final String url;

    public LoadUrlFunction(WebViewFragmentHost webViewFragmentHost, String url2) {
        this.host = webViewFragmentHost;
        this.url = url2;
        super();
    }

    @Override
    public final Object apply_2(Object v1) {
        loadUrl((WebView) v1);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void loadUrl(WebView webView) {
        this.host.getLogger();
        // the log message is built but not written anywhere
        new P0_2().p3("loading url: ").p3(this.url).toString();
        webView.loadUrl(this.url);
    }
}
