/*
 * Singleton dialog.StationFactory that maps a dialog id to a station: the basic authentication id
 * gets a new BasicAuthStation, and every other id gets null.
 */
package app.webview;

import app.deeplink.DialogId;
import dialog.DialogStation;

public class StationFactory implements dialog.StationFactory {
   public static StationFactory MODULE$;

   static {
      new StationFactory();
   }

   public StationFactory() {
      MODULE$ = this;
   }

   @Override
   public DialogStation newStation(int id) {
      DialogId dialogId = DialogId.fromInt(id);
      DialogId basicAuth = DialogId.BASIC_AUTH;
      boolean isBasicAuth;
      // Calling equals on the constant yields false, not an exception, when fromInt returns null.
      if (basicAuth != null && basicAuth.equals(dialogId)) {
         isBasicAuth = true;
      } else {
         isBasicAuth = false;
      }

      BasicAuthStation basicAuthStation = null;
      if (isBasicAuth) {
         basicAuthStation = new BasicAuthStation();
      }
      return basicAuthStation;
   }
}
