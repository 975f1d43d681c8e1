/*
 * Function applied to the activity taken from a CustomViewSession when the custom view is hidden.
 * It passes that activity to attachToFragment on the full-screen controller.
 */
package app.webview;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

public final class ReleaseFragmentFunction extends j4.j_2 implements Serializable {
   public ReleaseFragmentFunction(ReleaseFragmentsFunction releaseFragmentsFunction) {
   }

   public final void release(FragmentActivity activity) {
      FullScreenFactory.INSTANCE.getController().attachToFragment(activity);
   }

   @Override
   public final Object apply_2(Object value) {
      this.release((FragmentActivity)value);
      return scala.runtime.BoxedUnit.UNIT;
   }
}
