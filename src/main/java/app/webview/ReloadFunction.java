/*
 * Reloads the WebView it is applied to and returns BoxedUnit.UNIT.
 * WebViewFragmentHelper.reloadIfAttached applies it to the host's WebView stream.
 */
package app.webview;

import android.webkit.WebView;

import java.io.Serializable;

public final class ReloadFunction extends j4.j_2 implements Serializable {
    public ReloadFunction(WebViewFragmentHost webViewFragmentHost) {
    }

    @Override
    public final Object apply_2(Object v1) {
        reloadView((WebView) v1);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void reloadView(WebView webView) {
        webView.reload();
    }
}
