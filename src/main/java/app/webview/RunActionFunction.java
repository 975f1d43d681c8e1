/*
 * Runs a zero-argument action taken from a OneShotAction. apply_2 casts its argument to
 * scala.Function0 and returns the unit value.
 */
package app.webview;

import java.io.Serializable;

public final class RunActionFunction extends j4.j_2 implements Serializable {
   public RunActionFunction(OneShotAction oneShotAction) {
   }

   public final void apply(scala.Function0<scala.runtime.BoxedUnit> action) {
      action.apply$mcV$sp();
   }

   @Override
   public final Object apply_2(Object value) {
      this.apply((scala.Function0)value);
      return scala.runtime.BoxedUnit.UNIT;
   }
}
