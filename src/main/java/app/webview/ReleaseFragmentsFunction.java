/*
 * Applied to the host's sessions in onHideCustomView. For each session it takes the activity,
 * which clears the weak reference, and hands it to ReleaseFragmentFunction.
 */
package app.webview;

import java.io.Serializable;

public final class ReleaseFragmentsFunction extends j4.j_2 implements Serializable {
   public ReleaseFragmentsFunction(VideoChromeHost videoChromeHost) {
   }

   public final void releaseAll(CustomViewSession session) {
      session.takeFragment().foreach(new ReleaseFragmentFunction(this));
   }

   @Override
   public final Object apply_2(Object value) {
      this.releaseAll((CustomViewSession)value);
      return scala.runtime.BoxedUnit.UNIT;
   }
}
