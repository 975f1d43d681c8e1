/*
 * Each create call returns a new AcquirerImpl as the Acquirer, which turns ContentDetails and a
 * flag into a RightsConstraint.
 */
package app.rights.api;

import android.content.Context;

import app.rights.AcquirerImpl;

public class RightsAcquirerFactory {
   public static RightsAcquirerFactory.Acquirer create(Context context) {
      return new AcquirerImpl(context);
   }

   public interface Acquirer {
      RightsConstraint acquire(ContentDetails details, boolean flag);
   }
}
