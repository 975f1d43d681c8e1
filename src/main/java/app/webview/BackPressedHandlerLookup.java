/*
 * Singleton that finds the back-pressed handler of any object, such as the WebView that
 * PageLoadHelper passes in. It casts the object to BackPressedHandlerProvider with TypeCast, then
 * maps the result through BackPressedHandlerGetter to the provider's handler.
 */
package app.webview;

import app.backpress.WebViewBackPressedHandler;
import cast.MainLooperHelper;
import cast.TypeCast;

public class BackPressedHandlerLookup {
   public static BackPressedHandlerLookup MODULE$;

   static {
      new BackPressedHandlerLookup();
   }

   public BackPressedHandlerLookup() {
      MODULE$ = this;
   }

   public S3.V_2<WebViewBackPressedHandler> backPressedHandlerOf(Object target) {
      return TypeCast.MODULE$
         .from(target)
         .as(i4.e_2.MODULE$.r(BackPressedHandlerProvider.class), MainLooperHelper.MODULE$.get())
         .m(new BackPressedHandlerGetter());
   }
}
