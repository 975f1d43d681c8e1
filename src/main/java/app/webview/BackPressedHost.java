/*
 * Fragment-side contract for WebViewBackPressedHelper, which forwards the visible hint and the
 * view-created hook to these methods before it touches the host's handler.
 */
package app.webview;

import android.os.Bundle;
import android.view.View;

import app.backpress.WebViewBackPressedHandler;

import webview.FragmentHost;

public interface BackPressedHost extends FragmentHost, BackPressedHandlerProvider {
   void setUserVisibleHint2(boolean visibleHint);

   void onCreateViewHook(View view, Bundle bundle);

   @Override
   S3.V_2<WebViewBackPressedHandler> webViewBackPressedHandler();
}
