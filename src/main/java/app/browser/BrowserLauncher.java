/*
 * Turns an "/about/" link into browser launches. launch logs any extras, parseParams checks the
 * path and parses the query into key/value maps, resolveUris builds a Uri from the browse_url
 * value plus this app's details, and createIntent wraps it in an ACTION_VIEW intent for
 * UriLauncher to start. QueryKeys and BrowserConfig are singletons built at class load that supply
 * the key names; BrowserConfig's constructor reads QueryKeys.INSTANCE, and that read initializes
 * QueryKeys first. Package info is loaded lazily and cached per instance.
 */
package app.browser;

import app.storage.AppVersionToaster;

import S3.D0_2;
import scala.MatchError;
import S3.T_2;
import S3.V_2;
import S3.W_2;
import S3.b0_2;
import S3.e_2;
import S3.f0_2;
import S3.u0_2;

import T3.M0_2;
import T3.Q_2;
import T3.Z1_2;
import T3.i1_2;

import W3.D_2;
import W3.K_2;
import W3.L_2;
import W3.w_2;

import X3.E0_2;
import X3.P0_2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public class BrowserLauncher {
  // BrowserLauncher のクエリ情報。
  public static class QueryKeys extends e_2 {
    /**
     * INSTANCE is set before the key fields are assigned; the static block assigns the same object
     * again.
     */
    public QueryKeys() {
      INSTANCE = this;
      PackageName = queryKey("packageName");
      VersionName = queryKey("versionName");
      VersionCode = queryKey("versionCode");
      AppElement = queryKey("appElement");
    }

    /**
     * Every key is created from "query_" plus its name, so "versionName" gives
     * "query_versionName".
     */
    private f_2 queryKey(String name) {
      return c("query_" + name);
    }
    
    public f_2 AppElement() { return AppElement; }
    public f_2 PackageName() { return PackageName; }
    public f_2 VersionCode() { return VersionCode; }
    public f_2 VersionName() { return VersionName; }

    private final f_2 PackageName;
    private final f_2 VersionName;
    private final f_2 VersionCode;
    private final f_2 AppElement;
    
    public static QueryKeys INSTANCE = null;
    
    static {
      QueryKeys self = new QueryKeys();
      INSTANCE = self;
    }
  }
  
  // ブラウザ起動リンクのパスとキーの設定。
  public static class BrowserConfig {
    /**
     * The getters are read right after the assignments above, so those assignments must stay
     * first. keys holds the string form of each QueryKeys entry together with the browser_package
     * and browse_url names.
     */
    public BrowserConfig() {
      INSTANCE = this;
      aboutPath = "/about/";
      browseUrlKey = "browse_url";
      browserPackageKey = "browser_package";
      
      String browseUrlName = this.getBrowseUrlKey();
      String browserPackageName = this.getBrowserPackageKey();

      keys = QueryKeys.INSTANCE.x()
        .toList()
        .map(new KeyToStringMapper(), w_2.MODULE$.h())
        .l3(browserPackageName)
        .l3(browseUrlName);
    }

    public String getBrowserPackageKey() { return browserPackageKey; }
    public String getBrowseUrlKey() { return browseUrlKey; }
    public String getAboutPath() { return aboutPath; }
    public i1_2<String> getKeys() { return keys; }
    /**
     * Exact, case-sensitive lookup through ValueMatcher: "browse_url" matches and "Browse_url"
     * does not.
     */
    public V_2<String> findKey(String keyStr) {
      i1_2<String> keyList = getKeys();
      return keyList.find(new ValueMatcher(keyStr));
    }

    private final String browserPackageKey;
    private final String browseUrlKey;
    private final String aboutPath;
    private final i1_2<String> keys;
    
    public static BrowserConfig INSTANCE = null;
    
    static {
      BrowserConfig self = new BrowserConfig();
      self.INSTANCE = self;
    }
  }
    
  public BrowserLauncher(Context context) {
    this.context = context;
    this.session = logging.NotificationBus.of(this);
  }
  
  /**
   * Reads the volatile flag without the lock; loadPackageInfo takes the lock only while the flag
   * is false.
   */
  private PackageInfo getCachedPackageInfo() {
    return packageInfoLoaded ? packageInfo : loadPackageInfo();
  }
  
  /**
   * The flag is checked again under the lock, so PackageManager is queried once per instance even
   * with concurrent callers. The flag is set after packageInfo is stored, so an unlocked reader
   * that sees true also sees the info. If getPackageInfo throws, the flag stays false and the next
   * call retries, and the checked NameNotFoundException passes out unchanged through rethrow.
   */
  private PackageInfo loadPackageInfo() {
    try {
      synchronized (this) {
        if (!packageInfoLoaded) {
          PackageManager pm = context.getPackageManager();
          final int flags = 0;
          packageInfo = pm.getPackageInfo(context.getPackageName(), flags);
          packageInfoLoaded = true;
        }
      }
      return packageInfo;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  /**
   * A null optionalParams skips only the logging below; it is still passed on and reaches
   * createIntent as extras.
   */
  public void launch(String urlStr, Bundle optionalParams) {
    if (optionalParams == null) {
    } else {
      // extra のキーと値をログ出力。
      class BundleEntryMapper extends j_2<String, D0_2<String, Object>> 
        implements Serializable {

        public BundleEntryMapper(BrowserLauncher launcher, Bundle b) {
          bundle = b;
        }

        // キーと、その値の組を作る。
        @Override
        public final D0_2<String, Object> apply_2(String v) {
          return f0_2.MODULE$.a(b0_2.MODULE$.n(v), bundle.get(v));
        }
        
        private final Bundle bundle;
      }
      // The message is "extra: " followed by each bundle key paired with its value, joined by
      // newlines.
      String keysDesc = new P0_2()
        .p3("extra: ")
        .p3(((K_2) b0_2.MODULE$.p().a(L_2.MODULE$))
          .u((Q_2) ((Z1_2) M0_2.MODULE$.b(optionalParams.keySet()).a())
            .map(new BundleEntryMapper(this, optionalParams), E0_2.MODULE$.e())
          )
          .mkString("\n")
        )
        .toString();
      logging.NotificationBus bus0 = getSession();
      BoxesRunTime.boxToInteger(bus0.debug(keysDesc));
    }
    // Each map from parseParams goes to ExtraUriOpener, which resolves and starts its Uri.
    parseParams(urlStr)
      .foreach(new ExtraUriOpener(this, optionalParams));
  }
    
  /**
   * The Uri comes only from the browse_url entry; the whole map is passed on so UriBuilderFunction
   * can add app details for the query_ keys it holds.
   */
  public V_2<Uri> resolveUris(D_2<String, String> params) {
    logging.NotificationBus bus = getSession();
    String mkString = params.mkString("\n");
    bus.getClass();
    V_2<String> option = params.get(BrowserConfig.INSTANCE.getBrowseUrlKey());
    return option.r(new UriBuilderFunction(this, params));
  }

  /**
   * Gives the value of this app for one query key. A key that is not one of the four throws MatchError.
   */
  public String queryValue(e_2.f_2 key) {
    e_2.f_2 p = QueryKeys.INSTANCE.PackageName();
    if (p == null ? key == null : p.equals(key)) {
      return this.context.getPackageName();
    }
    e_2.f_2 vn = QueryKeys.INSTANCE.VersionName();
    if (vn == null ? key == null : vn.equals(key)) {
      PackageInfo pi = this.getCachedPackageInfo();
      return pi.versionName;
    }
    e_2.f_2 vc = QueryKeys.INSTANCE.VersionCode();
    if (vc == null ? key == null : vc.equals(key)) {
      PackageInfo pi = this.getCachedPackageInfo();
      // The long version code is returned in decimal, so 42 gives "42".
      long vc0 = pi.getLongVersionCode();
      long vc1 = vc0;
      Long v = BoxesRunTime.boxToLong(vc1);
      return v.toString();
    }
    e_2.f_2 appElem = QueryKeys.INSTANCE.AppElement();
    if (appElem == null ? key == null : appElem.equals(key)) {
      // The app name comes from a new AppVersionToaster on each call.
      return new AppVersionToaster(this.context).getAppName();
    }
    throw new MatchError(key);
  }

  public logging.NotificationBus getSession() { return session; }

  /**
   * The result always carries the "com.android.browser.application_id" extra. A teamId equal to
   * T_2.MODULE$ leaves the package unset. A u0_2 restricts the intent to that package and hands
   * the extra's app id to AppIdMatcher through d. Any other value throws MatchError.
   */
  public Intent createIntent(Uri uri, V_2<String> teamId, Bundle extra) {
    String s = Intent.ACTION_VIEW;
    Intent intent = new Intent(s, uri);
    s = "com.android.browser.application_id";

    // The extras bundle, which may be null, is wrapped by W_2.MODULE$.a before ExtraAppIdReader
    // reads the app id.
    V_2<Bundle> extraAppIdOption = W_2.MODULE$.a(extra);
    
    V_2<String> option = extraAppIdOption
      .m(new ExtraAppIdReader(this));
    
    if (!T_2.MODULE$.equals(teamId)) {
      if (teamId instanceof u0_2) {
        // 指定されたパッケージのアプリで開く。
        String teamIdString = (String) ((u0_2) teamId).x();

        intent.setPackage(teamIdString);

        // extra に含まれる appId が teamId と同じかを調べる。
        class AppIdMatcher extends j_2 implements Serializable {

          public AppIdMatcher(BrowserLauncher browserLauncher, String str) {
            expected = str;
          }

          // f は、appId が teamId と一致するかどうかの判定。
          @Override
          public final Object apply_2(Object v) {
            boolean f = matches((String) v);
            return BoxesRunTime.boxToBoolean(f);
          }

          // appId が teamId と一致するかどうかの判定。
          public final boolean matches(String v) {
            boolean f;
            String expectedValue = expected;
            if (v == null) {
              f = expectedValue == null;
            } else {
              f = v.equals(expectedValue);
            }
            return f;
          }
          
          private final String expected;
        }
        option = option.d(new AppIdMatcher(this, teamIdString));
      } else {
        throw new MatchError(teamId);
      }
    }
    
    class AppIdSupplier extends scala.runtime.AbstractFunction0<String> implements Serializable {
      @Override
      public final String apply() {
        return context.getPackageName();
      }
    }
    
    // w に、extra で指定されているアプリ id が返される。なければこのアプリの
    // id となる。
    String w = (String) option.p(new AppIdSupplier());

    Intent intent2 = intent.putExtra(s, w);
    return intent2;
  }
  
  // url のパスが一致すれば、クエリからパラメータを取り出す。
  @SuppressWarnings("unchecked")
  public V_2<D_2<String, String>> parseParams(String url) {
    Uri uri = Uri.parse(url);

    String aboutPath = BrowserConfig.INSTANCE.getAboutPath();
    String targetPath = uri.getPath();
    boolean f = aboutPath == null 
      ? targetPath == null 
      : aboutPath.equals(targetPath);

    if (f) {
      return W_2.MODULE$.a(uri.getEncodedQuery()).r(new AboutQueryParser(this));
    }
    
    return (V_2<D_2<String, String>>) (V_2) T_2.MODULE$;
  }

  // 検査例外をそのまま投げ直す。
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked exception escape without a throws clause. The
    // RuntimeException return type only lets callers write throw rethrow(...), since this method
    // never returns.
    throw (T) thrown;
  }

  /**
   * Public because UriLauncher reads it to create the IntentStarter.
   */
  public final Context context;
  private final logging.NotificationBus session;
  private volatile boolean packageInfoLoaded;
  private PackageInfo packageInfo;
}
