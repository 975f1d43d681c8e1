/*
 * Zoom behaviour for a ZoomWebView. initZoom turns on zoom support in multi-touch mode.
 * onTouchEvent marks zooming while more than one pointer is down, then passes the event on unless
 * buttons-only mode blocks it.
 */
package app.webview;

import android.view.MotionEvent;
import android.webkit.WebView;

public abstract class ZoomWebViewHelper {
   public static void initZoom(ZoomWebView zoomWebView) {
      WebView webView = (WebView)zoomWebView;
      webView.getSettings().setSupportZoom(true);
      zoomWebView.mMultiTouchZoom_$eq(true);
      zoomWebView.mButtonsZoom_$eq(false);
   }

   public static boolean onTouchEvent(ZoomWebView zoomWebView, MotionEvent event) {
      boolean multiTouch = 1 < event.getPointerCount();
      if (zoomWebView.mMultiTouchZoom() && !zoomWebView.mButtonsZoom()) {
         zoomWebView.setZooming(multiTouch);
      }

      // In buttons-only mode, a touch with two or more pointers is consumed here and never reaches
      // the WebView, so pinching does nothing.
      if (!zoomWebView.mMultiTouchZoom() && zoomWebView.mButtonsZoom() && multiTouch) {
         return true;
      } else {
         return zoomWebView.jp$co$ixnerex$toaster$general$webkit$ZoomWebView$$super$onTouchEvent(event);
      }
   }

   public static void setBuiltInZoom(ZoomWebView zoomWebView, boolean zoomable) {
      WebView webView = (WebView)zoomWebView;
      webView.getSettings().setBuiltInZoomControls(zoomable);
      webView.getSettings().setSupportZoom(zoomable);
   }
}
