/*
 * Constant function that yields false, boxed by apply; HttpMatcher.matchesAny hands it to p after
 * the host and path checks.
 */
package app.deeplink;

import java.io.Serializable;

public final class DefaultMatch extends j4.d_2 implements Serializable {
   public final boolean getDefault() {
      return this.apply$mcZ$sp();
   }

   @Override
   public final Object apply() {
      return scala.runtime.BoxesRunTime.boxToBoolean(this.getDefault());
   }

   @Override
   public boolean apply$mcZ$sp() {
      return false;
   }
}
