/*
 * Static hooks that a BackPressedHost fragment calls from its lifecycle. After the view is
 * created, the handler is registered with the activity's back dispatcher, and each visible-hint
 * change enables or disables it. Each hook calls the host's own method before it touches the
 * handler.
 */
package app.webview;

import android.os.Bundle;
import android.view.View;

public abstract class WebViewBackPressedHelper {
   public static void init(BackPressedHost backPressedHost) {
   }

   public static void onViewCreated(BackPressedHost host, View view, Bundle bundle) {
      host.onCreateViewHook(view, bundle);
      host.webViewBackPressedHandler().foreach(new FragmentBackPressFunction(host));
   }

   public static void onUserVisibleHint(BackPressedHost host, boolean visibleHint) {
      host.setUserVisibleHint2(visibleHint);
      host.webViewBackPressedHandler().foreach(new SetEnabledFunction(host, visibleHint));
   }

   // Looks up the back-pressed handler of the host's web view.
   public static S3.V_2 observeBackPressedHandler(BackPressedHost host) {
      return S3.W_2.MODULE$.a(host.getRootView()).r(new WebViewHostFunction(host)).m(new MapBackPressedHandlerFunction(host));
   }
}
