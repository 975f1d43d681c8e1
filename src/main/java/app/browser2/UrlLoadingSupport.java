/*
 * Shared bodies for UrlLoadingListener implementations that decide whether a WebView should load a
 * URL itself. The request-based check asks a DownloadHandler built from the WebView's context
 * first and consults the listener only when the handler declines. The string-based check consults
 * only the listener.
 */
package app.browser2;

import scala.collection.mutable.StringBuilder;
import logging.NotificationBus;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public abstract class UrlLoadingSupport {
    public static void attach(DownloadHandler.UrlLoadingListener listener) {
    }

    public static boolean shouldOverrideRequest(DownloadHandler.UrlLoadingListener listener, WebView webView, WebResourceRequest webResourceRequest) {
        String url = webResourceRequest.getUrl().toString();
        NotificationBus.named("UrlLoadingListener#Mixin", listener);
        new StringBuilder()
            .append("shouldOverrideUrlLoading: method=")
            .append(webResourceRequest.getMethod())
            .append(" url=")
            .append(url)
            .toString();
        // get() on an empty Option throws NoSuchElementException, so the WebView's context must
        // yield a DownloadHandler. The listener is asked only when shouldOverride returns false.
        return DownloadHandlerProvider.MODULE$.provideDownloadHandler(webView.getContext())
            .get()
            .shouldOverride(url)
            || listener.shouldOverrideRequest(webView, webResourceRequest);
    }

    public static boolean shouldOverrideUrl(DownloadHandler.UrlLoadingListener listener, WebView webView, String url) {
        NotificationBus.named("UrlLoadingListener#Mixin", listener);
        new StringBuilder()
            .append("shouldOverrideUrlLoading() url=")
            .append(url)
            .toString();
        // Only the listener decides here; no DownloadHandler is consulted for the string form.
        if (listener.shouldOverrideUrl(webView, url)) {
            return true;
        }
        return false;
    }
}
