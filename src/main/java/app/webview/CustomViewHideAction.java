/*
 * Zero-argument action that calls onCustomViewHidden on the stored WebChromeClient callback.
 * CustomViewSessionFactory wraps it in a OneShotAction, which clears its stored action as it is
 * taken.
 */
package app.webview;

import android.webkit.WebChromeClient;

import java.io.Serializable;

public final class CustomViewHideAction extends j4.c_2 implements Serializable {
   private final WebChromeClient.CustomViewCallback callback;

   public CustomViewHideAction(WebChromeClient.CustomViewCallback callback) {
      this.callback = callback;
   }

   public final void run() {
      this.apply$mcV$sp();
   }

   @Override
   public final Object apply() {
      this.run();
      return scala.runtime.BoxedUnit.UNIT;
   }

   @Override
   public void apply$mcV$sp() {
      this.callback.onCustomViewHidden();
   }
}
