package app.browser2;

import app.deeplink.HandlerHost;
import app.deeplink.HandlerSupport;
import app.webview.WebViewBackPressedHelper;
import app.webview.WebViewFragmentHelper;
import app.webview.WebViewFragmentHost;

import S3.V_2;
import S3.W_2;
import S3.b0_2;
import S3.u0_2;

import T3.g1_2;
import T3.i1_2;

import pagecontrol.PageControls;
import pagecontrol.PageControlsHelper;

import factory.WebViewFactory;

import logging.NotificationBus;
import j4.j_2;
import scala.runtime.BoxedUnit;

import app.backpress.WebViewBackPressedHandler;

import res.id;
import res.item;

import ui.drawer.OptionsMenuActivity;
import ui.drawer.OptionsMenuSupport;

import webview.FragmentHelper;
import webview.StateKey;
import webview.WebViewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Fragment showing a web view with a menu of predefined pages.
 */
public class WebViewFragment extends Fragment
    implements WebViewFragmentHost, OptionsMenuActivity, PageControls, HandlerHost {
  {
    // Runs for every instance before the constructor body, so each helper sees this fragment with
    // presenter, controller, settings and stateFlow still null and initialized false.
    FragmentHelper.initialize(this);
    WebViewBackPressedHelper.init(this);
    WebViewFragmentHelper.registerViewStateKey(this);
    OptionsMenuSupport.init(this);
    PageControlsHelper.register(this);
    HandlerSupport.initHandlerHost(this);
  }


  /** The settings. */
  private NotificationBus settings;
  
  /** true only when settings are initialized. */
  private volatile boolean initialized;
  
  /** The state flow. */
  private u0_2<String> stateFlow;
  
  /**
   * Set only by setStateCallbacks; getPresenter returns null until then.
   */
  private WebViewHolder presenter;
  /**
   * Instantiates a new web view fragment.
   */
  public WebViewFragment() {
  }

  /** The controller. */
  private volatile WebViewController controller;

  
  /**
   * Inits the controller.
   *
   * @return the web view controller
   */
  private WebViewController initController() {
    // Locks the fragment itself, the same lock initLogger uses. Because controller is volatile,
    // the unlocked read in getController sees a fully built controller or null, and only one
    // controller is ever created.
    synchronized(this) {
      if(controller == null) {
        controller = new WebViewController();
      }
      return controller;
    }
  }
  
  /**
   * Inits the logger.
   *
   * @return the notification bus
   */
  private NotificationBus initLogger() {
    // settings is written before the volatile initialized flag, so a reader that sees true also
    // sees settings. A null result from the helper is cached too and never fetched again.
    synchronized(this) {
      if(!initialized) {
        settings = WebViewFragmentHelper.getLogger(this);
        initialized = true;
      }
      return settings;
    }
  }
  
  /**
   * The Class WebViewController.
   */
  public class WebViewController {
    
    /** The entries. */
    private MenuEntries entries;
    
    /** The loaded. */
    private volatile boolean loaded;

    /**
     * Instantiates a new web view controller.
     */
    public WebViewController() {
    }

    /**
     * Load entries.
     *
     * @return the menu entries
     */
    private MenuEntries loadEntries() {
      // Locks the controller, not the fragment. getResources needs the fragment attached to a
      // context, so the first call must not come while it is detached.
      synchronized(this) {
        if(!loaded) {
          Resources resources = getResources();
          this.entries = MenuEntriesFactory.INSTANCE.create(resources);
          // Set after entries, so the unlocked check in getEntries never returns entries that are
          // only partly published.
          loaded = true;
        }
        return this.entries;
      }
    }

    /**
     * Gets the context.
     *
     * @return the context
     */
    public Context getContext() {
      // Null while the fragment is not attached to an activity.
      return WebViewFragment.this.getActivity();
    }
    
    /**
     * Gets the fragment.
     *
     * @return the fragment
     */
    public WebViewFragment getFragment() {
      return WebViewFragment.this;
    }

    /**
     * Select menu item.
     *
     * @param item the item
     * @return true, if successful
     */
    public boolean selectMenuItem(int item) {
      // The map from getEntryPairs is rebuilt on each call, keyed by the item id. When this
      // returns false, onOptionsItemSelected hands the item to the helper.
      MenuEntries entries = getEntries();
      return entries.getEntryPairs().get(scala.runtime.BoxesRunTime.boxToInteger(item)).r(new j_2<String, Object>() {
        @Override
        public Object apply_2(String url) {
          getFragment().loadUrl(url);
          return BoxedUnit.UNIT;
        }
      }).q();
    }
    
    /**
     * Each call installs fresh download, chrome and view clients and replaces any already set on
     * that web view.
     */
    public void attachWebView(WebView webView) {
      webView.setDownloadListener(DownloadHandlerProvider.MODULE$.createDownloadHandler(WebViewFragment.this, getContext()));
      webView.setWebChromeClient(new FragmentChromeClient(WebViewFragment.this));
      webView.setWebViewClient(new BrowserWebViewClient(WebViewFragment.this));
    }
    
    /**
     * Gets the entries.
     *
     * @return the menu entries
     */
    public MenuEntries getEntries() {
      // Skips the lock once loaded is true.
      return loaded? entries: loadEntries();
    }
  }

  /** {@inheritDoc} */
  @Override
  public void setViewVisible(boolean visible) {
    WebViewBackPressedHelper.onUserVisibleHint(this, visible);
  }

  /** {@inheritDoc} */
  @Override
  public void callSuperOnResume() {
    // onResume here delegates to a helper and never calls super, so this is the only route to the
    // base implementation. Calling onResume instead would loop back into the helper.
    super.onResume();
  }

  /** {@inheritDoc} */
  @Override
  public WebViewHolder getStateCallbacks() {
    return presenter;
  }

  /** {@inheritDoc} */
  @Override
  public void resetState() {
    FragmentHelper.onResume(this);
  }

  /** {@inheritDoc} */
  @Override
  public void callSuperOnDestroy() {
    // Only route to Fragment.onDestroy, because the override below does not call super.
    super.onDestroy();
  }

  /** {@inheritDoc} */
  @Override
  public void attachActivity(Activity activity) {
    // Only route to the base onAttach, because onAttach(Activity) below does not call super.
    super.onAttach(activity);
  }

  /** {@inheritDoc} */
  @Override
  public void setLifecycle(scala.Option value) {
  }

  /** {@inheritDoc} */
  @Override
  public WebView getRootView() {
    return FragmentHelper.getWebView(this);
  }

  @Override
  public i1_2<Object> menuItems() {
    // A one-element collection holding the browser_menu item id.
    return (i1_2) g1_2.MODULE$.a(b0_2.MODULE$.h(new int[] {item.browser_menu}));
  }

  /** {@inheritDoc} */
  @Override
  public void setStateCallbacks(WebViewHolder presenter) {
    this.presenter = presenter;
  }

  /** {@inheritDoc} */
  @Override
  public void setWebViewStream(scala.Option<WebView> view) {
    FragmentHelper.setViews(this, view);
  }

  /** {@inheritDoc} */
  @Override
  public void setLoading(boolean loading) {
    WebViewFragmentHelper.setMenuVisibility(this, loading);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void callSuperOnSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  /**
   * Gets the view states.
   *
   * @return the view states
   */
  @Override
  public scala.Option<StateKey> getViewStates() {
    return FragmentHelper.createViews(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void callSuperOnPause() {
    super.onPause();
  }

  /** {@inheritDoc} */
  @Override
  public void superOnCreate(Bundle savedInstanceState) {
    // Only route to Fragment.onCreate, because onCreate below does not call super.
    super.onCreate(savedInstanceState);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void refreshState() {
    WebViewFragmentHelper.onResumeFragment(this);
  }

  /**
   * Gets the web view stream.
   *
   * @return the web view stream
   */
  @Override
  public scala.Option<WebView> getWebViewStream() {
    return FragmentHelper.getViews(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setUserVisibleHint2(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void superOnCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * Handle menu item.
   *
   * @param item the item
   * @return true, if successful
   */
  @Override
  public boolean handleMenuItem(MenuItem item) {
    // Bypasses this class's onOptionsItemSelected, so the controller's entries are not consulted.
    return super.onOptionsItemSelected(item);
  }

  /** {@inheritDoc} */
  @Override
  public boolean goBack() {
    return WebViewFragmentHelper.goBack(this);
  }

  /**
   * Method hook.
   *
   * @param view the view
   * @param savedInstanceState the saved instance state
   */
  @Override
  public void onCreateViewHook(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Populate menu.
   *
   * @param menu the menu
   */
  @Override
  public void populateMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
  }

  /**
   * Gets the acty cmd handler.
   *
   * @return the acty cmd handler
   */
  @Override
  public Handler getActyCmdHandler() {
    return HandlerSupport.handler(this);
  }

  /**
   * Call superclass {@code onDestroyView} method.
   */
  @Override
  public void callSuperOnDestroyView() {
    super.onDestroyView();
  }

  /**
   * Gets the logger.
   *
   * @return the logger
   */
  @Override
  public NotificationBus getLogger() {
    // Skips the lock once initialized is true.
    return initialized? settings: initLogger();
  }

  /**
   * Gets the state keys.
   *
   * @return the state keys
   */
  @Override
  public u0_2<String> getStateKeys() {
    // Null until saveViewState has been called.
    return stateFlow;
  }

  /**
   * Gets the controller.
   *
   * @return the controller
   */
  public WebViewController getController() {
    // Fast path with no lock; initController repeats the null check under the lock.
    return controller == null? initController(): controller;
  }

  /**
   * Gets the web view.
   *
   * @return the web view
   */
  @Override
  public WebView getWebView() {
    // Builds a new BrowserWebView on every call. The callback then gives it the controller's
    // download, chrome and view clients.
    return WebViewFactory
      .INSTANCE
      .create(new BrowserWebView(getActivity(), WebDebugConfig.INSTANCE.getMode()),
             new j_2<WebView, Object>() {
        @Override
        public Object apply_2(WebView webView) {
          getController().attachWebView(webView);
	  return BoxedUnit.UNIT;
        }
      });
  }
  
  /**
   * Load page URL.
   *
   * @param item the item
   */
  public void loadUrl(String item) {
    WebViewFragmentHelper.loadUrl(this, item);
  }

  /**
   * Checks for menu entry.
   *
   * @param base the base
   * @return true, if successful
   */
  @Override
  public boolean handledBySuper(i1_2<Object> base) {
    return OptionsMenuSupport.hasOverlay(this, base);
  }

  /**
   * Override for activity created event.
   *
   * @param savedInstanceState the saved instance state
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // Only on a fresh start, when there is no saved state. getFirstUri yields the first entry's URI,
    // so that page is loaded. Nothing loads when there are no entries.
    super.onActivityCreated(savedInstanceState);
    if(savedInstanceState == null) {
      WebViewController controller = getController();
      controller.getEntries().getFirstUri().foreach(new j_2<String, Object>() {
        @Override
        public Object apply_2(String uri) {
          loadUrl(uri);
	  return BoxedUnit.UNIT;
        }
      });
    }
  }

  /**
   * Override attach method.
   *
   * @param context the context
   */
  @Override
  public void onAttach(Activity context) {
    // Binds the handler host instead of calling super; attachActivity reaches the base method.
    HandlerSupport.bindActivity(this, context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Does not call super; createFragment reaches Fragment.onCreate.
    OptionsMenuSupport.onCreateSupport(this, savedInstanceState);
  }

  /**
   * Override onCreateOptionsMenu.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    OptionsMenuSupport.onCreateOptionsMenu(this, menu, menuInflater);
    // Items are added only when no overlay menu is reported for the current activity.
    boolean hasmenu = handledBySuper(b0_2.MODULE$.d(new Object[] {getActivity()}));
    if(!hasmenu) {
      Resources resources = getResources();
      // Builds a fresh MenuEntries rather than the controller's cached one, so the resources are
      // read again on every menu creation.
      MenuEntries entries = MenuEntriesFactory.INSTANCE.create(resources);
      entries.addItems(menu);
    }
  }

  /**
   * Override onCreateView.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return FragmentHelper.onCreateView(this, inflater, container, savedInstanceState);
  }

  /**
   * Override onDestroy.
   */
  @Override
  public void onDestroy() {
    FragmentHelper.onDestroy(this);
  }

  /**
   * Override onDestroyView.
   */
  @Override
  public void onDestroyView() {
    FragmentHelper.onDestroyView(this);
  }

  /**
   * Override onOptionsItemSelected.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Predefined entries win; any other item id falls through to the helper.
    boolean selected = getController().selectMenuItem(item.getItemId());
    return selected || WebViewFragmentHelper.onMenuItemSelected(this, item);
  }

  /**
   * Override onPause.
   */
  @Override
  public void onPause() {
    FragmentHelper.onPause(this);
  }

  /**
   * Override onPrepareOptionsMenu.
   */
  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    WebViewFragmentHelper.createOptionsMenu(this, menu);
    // findItem returns null when the menu has no hidden_menu_item, so it is wrapped first and the
    // callback runs only when the item exists.
    W_2
        .MODULE$
        .a(menu.findItem(id.hidden_menu_item))
        .foreach(new j_2<MenuItem,MenuItem>() {
          @Override
          public MenuItem apply_2(MenuItem value) {
            // Hidden on every prepare, after the helper has built the menu.
            return value.setVisible(false);
          }
        });
  }

  /**
   * Override onResume.
   */
  @Override
  public void onResume() {
    PageControlsHelper.resume(this);
  }

  /**
   * Override onSaveInstanceState(Bundle).
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    FragmentHelper.onSaveInstanceState(this, outState);
  }

  /**
   * Override onViewCreated.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    WebViewBackPressedHelper.onViewCreated(this, view, savedInstanceState);
  }

  /**
   * Override stopLoading.
   */
  @Override
  public void stopLoading() {
    PageControlsHelper.stop(this);
  }

  /**
   * Calls the superclass onCreateView.
   */
  @Override
  public View callSuperOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * Override reload.
   */
  @Override
  public void reload() {
    WebViewFragmentHelper.reloadIfAttached(this);
  }

  /**
   * Override setUserVisibleHint.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    PageControlsHelper.setUserVisible(this, isVisibleToUser);
  }

  /**
   * Save view state.
   *
   * @param stateKeys the state keys
   */
  @Override
  public void saveViewState(u0_2 stateKeys) {
    // Later returned by getStateKeys.
    this.stateFlow = stateKeys;
  }

  /** {@inheritDoc} */
  @Override
  public boolean goForward() {
    return WebViewFragmentHelper.goForward(this);
  }

  /**
   * Returns the back pressed handler when available.
   * @return optional back pressed handler
   */
  @Override
  public V_2<WebViewBackPressedHandler> webViewBackPressedHandler() {
    return WebViewBackPressedHelper.observeBackPressedHandler(this);
  }
}
