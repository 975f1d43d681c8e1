/*
 * ActionRouter whose router RouterFactory creates from DefaultOption as the only category, for the
 * given context.
 */
package app.deeplink;

import android.content.Context;

public class DefaultLinkHandler extends ActionRouter {
   public DefaultLinkHandler(Context cxt) {
      super(RouterFactory.MODULE$.createRouter(S3.b0_2.MODULE$.j(new Category[]{DefaultOption.MODULE$}), cxt), cxt);
   }
}
