package app.deeplink;

import android.content.Context;

public final class LinkHandlerFactory {
   public static LinkHandlerFactory MODULE$ = null;

   static {
      new LinkHandlerFactory();
   }

   private LinkHandlerFactory() {
      MODULE$ = this;
   }

   public ActionRouter forContext(Context cxt) {
      RouterFactory routers = RouterFactory.MODULE$;
      // DefaultOption is passed to createRouter before NoneOption, in that order.
      Category[] categories = new Category[]{DefaultOption.MODULE$, NoneOption.MODULE$};
      return new ActionRouter(routers.createRouter(S3.b0_2.MODULE$.j(categories), cxt), cxt);
   }
}
