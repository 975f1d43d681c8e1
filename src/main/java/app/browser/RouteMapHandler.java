/*
 * Callback run with the parsed query map. When the map holds a package entry, a RouteEntryHandler
 * gets that name together with the whole map, so it can also read the uri entry.
 */
package app.browser;

import W3.D_2;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

/**
 * クエリから抽出した key=value の組から package 名を取り出して処理する。
 */
public final class RouteMapHandler
  extends j_2
  implements Serializable {
  public final UriIntentRouter getOwner() {
    return this.router;
  }
  public final void handleQuery(D_2<String, String> queryParams) {
    queryParams.get(UriIntentRouter.UriRouteKeys.MODULE$.getPackageKey()).foreach(new RouteEntryHandler(this, queryParams));
  }

  public RouteMapHandler(UriIntentRouter router) {
    super();
    // Throws NullPointerException here, at construction, if router is null.
    router.getClass();
    this.router = router;
  }
  @Override
  public final Object apply_2(Object p) {
    this.handleQuery((D_2<String, String>)p);
    return BoxedUnit.UNIT;
  }

  private final UriIntentRouter router;
}
