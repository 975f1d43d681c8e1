/*
 * Handles links whose path is exactly "/start/". QueryParser turns the encoded query into a
 * key-to-value map, RouteMapHandler takes its package entry, and RouteEntryHandler builds an
 * Intent with buildIntent and starts it. With a uri entry the Intent views that URI in the named
 * package; without one it is the package's launch Intent. UriRouteKeys is a shared singleton
 * holding the path and the recognised query keys.
 */
package app.browser;

import scala.MatchError;
import S3.T_2;
import S3.V_2;
import S3.W_2;
import S3.u0_2;

import T3.i1_2;

import W3.D_2;
import W3.L_2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import logging.NotificationBus;

import scala.runtime.AbstractFunction0;

import java.io.Serializable;

/**
 * "/start/" パスの URI のクエリから package 名と URI を取り出し、Android Intent へ変換して起動する。
 */
public class UriIntentRouter {
  public final Context context;
  private final NotificationBus routeDispatcher;

  private NotificationBus getRouteDispatcher() {
    return this.routeDispatcher;
  }
  public void dispatchUri(String startupUri, Bundle extras) {
    // Calling getClass on the dispatcher throws NullPointerException if it was never set.
    this.getRouteDispatcher().getClass();
    // A URI with any other path yields T_2.MODULE$, so RouteMapHandler never runs.
    this.parseStartUri(startupUri).foreach(new RouteMapHandler(this));
  }
  public Bundle emptyBundle() {
    return null;
  }
  public Intent buildIntent(String packageName, V_2<Uri> uri) {
    Intent intent;
    if (uri instanceof u0_2) {
      Uri u = (Uri)((u0_2)uri).x();
      // Builds a VIEW Intent for the URI, restricted to packageName, carrying this app's own
      // package name as the application id and the create_new_tab flag set to true.
      intent = (new Intent("android.intent.action.VIEW", u)).setPackage(packageName).putExtra("com.android.browser.application_id", this.context.getPackageName()).putExtra("create_new_tab", true);
    } else if (T_2.MODULE$.equals(uri)) {
      PackageManager pm = this.context.getPackageManager();
      // 起動用 Intent が無ければ空の Intent を使う
      final class NewIntentSupplier
        extends AbstractFunction0<Intent>
        implements Serializable {
        @Override
        public final Intent apply() {
          return new Intent();
        }

        public NewIntentSupplier(UriIntentRouter outer) {
          super();
        }
      }
      intent = W_2.MODULE$.a(pm.getLaunchIntentForPackage(packageName)).p(new NewIntentSupplier(this));
    } else {
      // Thrown for any uri that is neither a u0_2 nor equal to T_2.MODULE$.
      throw new MatchError(uri);
    }
    return intent;
  }
  public V_2<D_2<String, String>> parseStartUri(String startupUri) {
    Uri uri = Uri.parse(startupUri);
    String path = UriRouteKeys.MODULE$.getStartPath();
    String uriPath = uri.getPath();
    // Exact comparison: a path of "/start/" matches, but "/start" without the slash or "/start/x"
    // does not.
    if (path == null ? uriPath == null : path.equals(uriPath)) {
      // The query is taken still percent-encoded. ValueDecoder decodes the values later, and keys
      // are compared as they appear.
      return W_2.MODULE$.a(uri.getEncodedQuery()).r(new QueryParser(this));
    } else {
      return (V_2<D_2<String, String>>)(V_2)T_2.MODULE$;
    }
  }
  public UriIntentRouter(Context context) {
    super();
    this.context = context;
    this.routeDispatcher = NotificationBus.forOwner(this);
  }

  /**
   * Singleton holding the start path and the query keys. Its static initializer builds the
   * instance and the constructor stores it in MODULE$, so the fields are set before any router
   * reads them.
   */
  public static class UriRouteKeys {
    public String getUriKey() {
      return this.uriKey;
    }
    public String getPackageKey() {
      return this.packageKey;
    }
    public V_2<String> findKey(String name) {
      return this.getKeys().find(new ValueMatcher(name));
    }
    public String getStartPath() {
      return this.startPath;
    }
    public i1_2<String> getKeys() {
      return this.keys;
    }
    public UriRouteKeys() {
      super();
      UriIntentRouter.UriRouteKeys.MODULE$ = this;
      this.startPath = "/start/";
      this.packageKey = "package";
      this.uriKey = "uri";
      String uriKey = this.getUriKey(), packageKey = this.getPackageKey();
      // findKey searches this list of the package and uri keys, so KeyValueFlatMap matches query
      // keys only against these two.
      this.keys = L_2.MODULE$.l3(packageKey).l3(uriKey);

    }

    public static UriRouteKeys MODULE$;
    static { new UriRouteKeys(); }

    private final String startPath;
    private final String packageKey;
    private final String uriKey;
    private final i1_2<String> keys;
  }
}
