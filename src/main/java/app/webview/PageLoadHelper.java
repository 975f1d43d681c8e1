/*
 * On a page change, forwards the event to the listener first, then looks up the web view's
 * back-pressed handler and calls its update.
 */
package app.webview;

import android.webkit.WebView;

public abstract class PageLoadHelper {
   public static void initPageLoad(PageLoadListener pageLoadListener) {
   }

   public static void onPageLoad(PageLoadListener listener, WebView view, String url, boolean flag) {
      listener.onPageChanged(view, url, flag);
      BackPressedHandlerLookup.MODULE$.backPressedHandlerOf(view).foreach(new BackPressHandleFunction(listener));
   }
}
