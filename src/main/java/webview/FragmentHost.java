/*
 * Contract a fragment implements so that FragmentHelper can keep its web-view state and run each
 * superclass lifecycle method, through a callSuper method, at the point the helper chooses.
 */
package webview;

import scala.Option;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public interface FragmentHost {

  void setLifecycle(Option value);

  Option<WebView> getWebViewStream();

  WebView getWebView();

  void setWebViewStream(Option<WebView> value);

  Option<StateKey> getViewStates();
  Option<String> getStateKeys();

  /**
   * Returns the holder installed by setStateCallbacks during FragmentHelper.initialize.
   */
  WebViewHolder getStateCallbacks();
  void setStateCallbacks(WebViewHolder value);

  View callSuperOnCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState);
  void callSuperOnResume();
  void callSuperOnPause();
  void callSuperOnSaveInstanceState(Bundle outState);
  void callSuperOnDestroyView();
  void callSuperOnDestroy();

  WebView getRootView();
}
