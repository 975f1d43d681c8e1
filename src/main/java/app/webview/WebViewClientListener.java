/*
 * Receives page start and finish events forwarded by WebViewClientHelper.
 */
package app.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewClientListener {
    void onPageFinished2(WebView webView, String str);

    void onPageStarted2(WebView webView, String str, Bitmap bitmap);
}
