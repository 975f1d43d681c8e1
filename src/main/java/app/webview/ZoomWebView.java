/*
 * Contract for a WebView with two zoom mode flags, multi-touch and buttons, plus the super touch
 * call that ZoomWebViewHelper uses.
 */
package app.webview;

import android.view.MotionEvent;

public interface ZoomWebView {
   boolean jp$co$ixnerex$toaster$general$webkit$ZoomWebView$$super$onTouchEvent(MotionEvent event);

   boolean mButtonsZoom();

   void mButtonsZoom_$eq(boolean buttonsZoom);

   boolean mMultiTouchZoom();

   void mMultiTouchZoom_$eq(boolean multiTouchZoom);

   void setZooming(boolean zooming);
}
