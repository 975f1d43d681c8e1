/*
 * Function that sets a back-pressed handler's enabled state to the value fixed at construction.
 * WebViewBackPressedHelper.onUserVisibleHint uses it so the handler follows the fragment's visible
 * hint.
 */
package app.webview;

import app.backpress.WebViewBackPressedHandler;

import java.io.Serializable;

public final class SetEnabledFunction extends j4.j_2 implements Serializable {
   private final boolean enabled;

   public SetEnabledFunction(BackPressedHost host, boolean enabled) {
      this.enabled = enabled;
   }

   public final void applyEnabled(WebViewBackPressedHandler handler) {
      handler.setEnabled(this.enabled);
   }

   @Override
   public final Object apply_2(Object value) {
      this.applyEnabled((WebViewBackPressedHandler)value);
      return scala.runtime.BoxedUnit.UNIT;
   }
}
