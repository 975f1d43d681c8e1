/*
 * Function object that dismisses each FullScreenDialogFragment it is applied to; Html5VideoSupport
 * applies it to the tagged dialogs it finds.
 */
package app.webview;

import java.io.Serializable;

public final class DismissDialogFunction extends j4.j_2 implements Serializable {
   public DismissDialogFunction(FullScreenDialogFragment.TagHolder tagHolder) {
   }

   public final void dismiss(FullScreenDialogFragment dialog) {
      dialog.dismiss();
   }

   @Override
   public final Object apply_2(Object value) {
      this.dismiss((FullScreenDialogFragment)value);
      return scala.runtime.BoxedUnit.UNIT;
   }
}
