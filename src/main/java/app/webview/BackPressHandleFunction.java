/*
 * Function object that PageLoadHelper.onPageLoad applies to the back-pressed handler found for a
 * web view after a page change. It calls update on that handler, and apply_2 casts its argument
 * and returns the unit value.
 */
package app.webview;

import app.backpress.WebViewBackPressedHandler;

import java.io.Serializable;

public final class BackPressHandleFunction extends j4.j_2 implements Serializable {
   public BackPressHandleFunction(PageLoadListener pageLoadListener) {
   }

   public final void handleBackPress(WebViewBackPressedHandler handler) {
      handler.update();
   }

   @Override
   public final Object apply_2(Object value) {
      this.handleBackPress((WebViewBackPressedHandler)value);
      return scala.runtime.BoxedUnit.UNIT;
   }
}
