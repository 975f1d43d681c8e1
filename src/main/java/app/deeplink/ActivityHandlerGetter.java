/*
 * Function that reads the command Handler from an ActivityHost; HandlerSupport.handler passes it
 * to r on its way to the Handler.
 */
package app.deeplink;

import android.os.Handler;

import j4.j_2;

import java.io.Serializable;

public final class ActivityHandlerGetter extends j_2<ActivityHost, Handler> implements Serializable {
   public ActivityHandlerGetter(HandlerHost host) {
   }

   @Override
   public final Handler apply_2(final ActivityHost act) {
      return act.getActyCmdHandler();
   }
}
