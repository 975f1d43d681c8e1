/*
 * Looks up back-forward entries relative to the current one and, when the feature gate is on,
 * dispatches the target entry's title before the superclass goBack or goForward runs.
 */
package app.browser2;

import S3.V_2;
import S3.W_2;

import android.webkit.WebBackForwardList;
import android.webkit.WebView;

public abstract class WebViewHistoryWorkaround {
    public static void initialize(WebViewMixin webView) {
    }

    public static V_2 historyAt(WebViewMixin webView, int offset) {
        W_2 optUtils = W_2.MODULE$;
        // The cast requires the mixin to be a WebView; working on a copied list keeps the steps
        // below from seeing later navigation.
        WebBackForwardList list = ((WebView) webView).copyBackForwardList();
        // The current index is shifted by the offset, out-of-range indices are rejected, and then
        // the entry is looked up.
        return optUtils.a(list)
                .r(new OffsetIndexMapper(webView, offset))
                .w(new IndexValidator(webView))
                .a(new HistoryItemMapper(webView));
    }

    public static void goBack(WebViewMixin webView) {
        if (((WebView) webView).canGoBack()) {
            navigate(webView, -1);
        }
        // The superclass goBack runs whether or not canGoBack held.
        webView.jp$co$ixnerex$toaster$browser$ChromiumWorkaround$WebViewMixin$$super$goBack();
    }

    public static void goForward(WebViewMixin webView) {
        if (((WebView) webView).canGoForward()) {
            navigate(webView, 1);
        }
        webView.jp$co$ixnerex$toaster$browser$ChromiumWorkaround$WebViewMixin$$super$goForward();
    }

    private static boolean navigate(WebViewMixin webView, int offset) {
        boolean enabled = FeatureGate.INSTANCE.isEnabled();
        if (enabled) {
            V_2 historyItem = webView.getWebHistoryItem(offset);
            V_2 titled = historyItem.r(new WebViewMixin.TitleMapper(webView));
            titled.foreach(new WebViewMixin.TitleSetter(webView));
            return false;
        }
        return false;
    }
}
