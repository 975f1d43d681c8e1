/*
 * For each package name taken from the query, builds an Intent through the owning UriIntentRouter
 * and starts it. The Boolean from IntentStarter.tryStart is the result.
 */
package app.browser;

import S3.V_2;

import W3.D_2;

import android.net.Uri;

import app.intent.IntentStarter;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

/**
 * package 名と任意の uri から Intent を組み立てて起動する。
 */
public final class RouteEntryHandler
  extends j_2
  implements Serializable {
  public final boolean canOpen(String packageName) {
    // The optional uri entry is parsed with UriParser. When the query has no uri entry,
    // buildIntent falls back to the package's launch Intent.
    V_2<Uri> uri = this.queryParams.get(UriIntentRouter.UriRouteKeys.MODULE$.getUriKey()).r(new UriParser(this));
    return IntentStarter.MODULE$.forContext(this.handler.getOwner().context).tryStart(this.handler.getOwner().buildIntent(packageName, uri));
  }

  public RouteEntryHandler(RouteMapHandler handler, D_2<String, String> queryParams) {
    super();
    // Throws NullPointerException at once when handler is null.
    handler.getClass();
    this.handler = handler;
    this.queryParams = queryParams;
  }
  @Override
  public final Object apply_2(Object p) {
    return BoxesRunTime.boxToBoolean(this.canOpen((String)p));
  }

  private final RouteMapHandler handler;
  private final D_2<String, String> queryParams;
}
