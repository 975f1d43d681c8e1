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
      // DefaultOption is passed to createRouter before NoneOption, in that order. Links followed in
      // the web view also reach the WebCategory actions (builtin.web).
      Category[] categories = new Category[]{DefaultOption.MODULE$, NoneOption.MODULE$, WebCategory.MODULE$};
      return new ActionRouter(routers.createRouter(S3.b0_2.MODULE$.j(categories), cxt), cxt);
   }
}
