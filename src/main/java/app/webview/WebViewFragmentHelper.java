/*
 * Static behaviour for a WebViewFragmentHost: navigation, URL loading, reload, focus and the back
 * and forward menu items. Each applies one of this package's small classes to the host's WebView
 * stream. goBack and goForward report through exists whether a step was taken. createOptionsMenu
 * lets the host fill the menu, then binds back and forward to suppliers that re-check history on
 * every update. Several methods cast the host to Fragment, so the host must be one.
 */
package app.webview;

import S3.u0_2;

import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.R;
import logging.NotificationBus;

public abstract class WebViewFragmentHelper {
    public static void registerViewStateKey(WebViewFragmentHost $this) {
        $this.saveViewState(new u0_2<>("WebViewFragment.viewState"));
    }

    public static boolean goBack(WebViewFragmentHost $this) {
        return $this.getWebViewStream().exists(new GoBackFunction($this));
    }

    public static boolean goForward(WebViewFragmentHost $this) {
        return $this.getWebViewStream().exists(new GoForwardFunction($this));
    }

    public static void loadUrl(WebViewFragmentHost $this, String url) {
        $this.getWebViewStream().foreach(new LoadUrlFunction($this, url));
    }

    public static NotificationBus getLogger(WebViewFragmentHost webViewFragmentHost) {
        return NotificationBus.forOwner(webViewFragmentHost);
    }

    /**
     * Reload, back and forward are consumed and return true even when no step was possible; the
     * boxed results are discarded. Any other id is passed to handleMenuItem, whose answer is
     * returned.
     */
    public static boolean onMenuItemSelected(WebViewFragmentHost webViewFragmentHost, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.reload) {
            webViewFragmentHost.reload();
        } else if (id == R.id.back) {
            scala.runtime.BoxesRunTime.boxToBoolean(webViewFragmentHost.goBack());
        } else if (id == R.id.forward) {
            scala.runtime.BoxesRunTime.boxToBoolean(webViewFragmentHost.goForward());
        } else {
            return webViewFragmentHost.handleMenuItem(item);
        }
        return true;
    }

    public static void createOptionsMenu(WebViewFragmentHost $this, Menu menu) {
        $this.populateMenu(menu);
        // The host must have added the back and forward items first; a missing id is looked up but
        // nothing is bound.
        bindMenuItem($this, R.id.back, new CanGoBackSupplier($this), menu);
        bindMenuItem($this, R.id.forward, new CanGoForwardSupplier($this), menu);
    }

    public static void onResumeFragment(WebViewFragmentHost $this) {
        $this.resetState();
        // resetState runs on every resume, but only a fragment the user can see takes focus.
        if (((Fragment) $this).getUserVisibleHint()) {
            $this.getWebViewStream().foreach(new RequestViewFocusFunction($this));
        }
    }

    public static void reloadIfAttached(WebViewFragmentHost $this) {
        $this.getWebViewStream().foreach(new ReloadFunction($this));
    }

    private static final void bindMenuItem(WebViewFragmentHost webViewFragmentHost, int id, scala.Function0 predicate, Menu menu) {
        S3.W_2.MODULE$.a(menu.findItem(id)).foreach(new MenuItemUpdater(webViewFragmentHost, predicate));
    }

    public static void setMenuVisibility(WebViewFragmentHost $this, boolean visible) {
        // setViewVisible runs on both show and hide. A focus request follows only when shown while
        // resumed.
        $this.setViewVisible(visible);
        if (visible && ((Fragment) $this).isResumed()) {
            $this.getWebViewStream().foreach(new RequestViewFocusOnResumeFunction($this));
        }
    }
}
