/*
 * Receives the page changes that PageLoadHelper.onPageLoad forwards before it updates the
 * back-pressed handler.
 */
package app.webview;

import android.webkit.WebView;

public interface PageLoadListener {
   void onPageChanged(WebView view, String url, boolean flag);
}
