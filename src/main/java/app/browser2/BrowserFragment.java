/*
 * Hosts one browser WebView for the Section encoded in the fragment arguments, forwarding nearly
 * every Fragment callback to static helpers that receive this fragment, while the callSuper-style
 * methods expose the base Fragment code that most overrides here do not call themselves. When
 * created without saved state, onCreateView takes a web view out of the activity's WebMaster under
 * the section id, configures it and stores it with setWebViewStream, and onActivityCreated loads
 * the section's homepage through HomepageLoader. getWebView instead builds a fresh BrowserWebView.
 * The logger, state callbacks and URL state live in fields that the helpers read and write through
 * the interface accessors.
 */
package app.browser2;

import app.webview.WebViewBackPressedHelper;
import app.webview.WebViewFragmentHelper;
import app.webview.WebViewFragmentHost;

import app.webpages.WebMaster2;

import app.deeplink.HandlerHost;
import app.deeplink.HandlerSupport;

import ui.drawer.OptionsMenuActivity;
import ui.drawer.OptionsMenuSupport;

import webview.FragmentHelper;
import webview.StateKey;
import webview.WebViewHolder;

import logging.NotificationBus;

import scala.runtime.AbstractFunction0;
import j4.j_2;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

import S3.T_2;
import S3.V_2;
import S3.W_2;
import S3.b0_2;
import S3.u0_2;

import T3.g1_2;
import T3.i1_2;

import commands.CommandIds;

import app.pager.Section;
import app.pager.SectionBundleCodec;

import chrome.ChromeClientProvider;
import factory.WebViewFactory;

import app.backpress.WebViewBackPressedHandler;

import android.app.Activity;
import android.content.Context;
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

import java.io.Serializable;

public class BrowserFragment extends Fragment implements WebViewFragmentHost, OptionsMenuActivity, HandlerHost {

	/**
	 * Logger cached after the first getLogger call; it is assigned only inside ensureHolder.
	 */
	private NotificationBus holder;
	/**
	 * Set to true only after holder is assigned; being volatile, a thread that reads true also
	 * sees the holder written before it.
	 */
	private volatile boolean loaded;
	private WebViewHolder handler;
	/**
	 * Stored by saveViewState and returned by getStateKeys; null until saveViewState runs.
	 */
	private u0_2<String> urlStream;

	/**
	 * Each helper init receives this fragment while it is still being constructed, before any
	 * lifecycle callback.
	 */
	public BrowserFragment() {
		FragmentHelper.initialize(this);
		WebViewBackPressedHelper.init(this);
		WebViewFragmentHelper.registerViewStateKey(this);
		OptionsMenuSupport.init(this);
		HandlerSupport.initHandlerHost(this);
	}

	/**
	 * Slow path of getLogger: loaded is checked again under the lock, so
	 * WebViewFragmentHelper.getLogger runs at most once even when two threads miss the fast path
	 * together.
	 */
	private NotificationBus ensureHolder() {
		synchronized (this) {
			if (!loaded) {
				holder = WebViewFragmentHelper.getLogger(this);
				loaded = true;
			}
		}
		return holder;
	}

	@Override
	public void setViewVisible(boolean visible) {
		WebViewBackPressedHelper.onUserVisibleHint(this, visible);
	}

	/**
	 * Exposes Fragment.onResume, which the onResume override below does not call.
	 */
	@Override
	public void callSuperOnResume() {
		super.onResume();
	}

	@Override
	public WebViewHolder getStateCallbacks() {
		return this.handler;
	}

	@Override
	public void resetState() {
		FragmentHelper.onResume(this);
	}

	@Override
	public void callSuperOnDestroyView() {
		super.onDestroyView();
	}

	/**
	 * The onAttach override only binds HandlerSupport; this is the route to the base
	 * Fragment.onAttach.
	 */
	@Override
	public void attachActivity(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * The menu item list is built from a one-element int array holding only
	 * CommandIds.COMMAND_FILTER.
	 */
	@Override
	public i1_2<Object> menuItems() {
		return (i1_2) g1_2.MODULE$.a(b0_2.MODULE$.h(new int[]{CommandIds.COMMAND_FILTER}));
	}

	@Override
	public void setLifecycle(scala.Option value) {
	}

	@Override
	public WebView getRootView() {
		return FragmentHelper.getWebView(this);
	}

	@Override
	public void setStateCallbacks(WebViewHolder handler) {
		this.handler = handler;
	}

	@Override
	public void setWebViewStream(scala.Option<WebView> views) {
		FragmentHelper.setViews(this, views);
	}

	@Override
	public void callSuperOnSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public scala.Option<StateKey> getViewStates() {
		return FragmentHelper.createViews(this);
	}

	@Override
	public void callSuperOnPause() {
		super.onPause();
	}

	/**
	 * The onCreate override hands off to OptionsMenuSupport without calling super, so within this
	 * class the base Fragment.onCreate is reached only here.
	 */
	@Override
	public void superOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public scala.Option<WebView> getWebViewStream() {
		return FragmentHelper.getViews(this);
	}

	@Override
	public void setUserVisibleHint2(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void superOnCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public boolean handleMenuItem(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean goBack() {
		return WebViewFragmentHelper.goBack(this);
	}

	@Override
	public void onCreateViewHook(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void populateMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public Handler getActyCmdHandler() {
		return HandlerSupport.handler(this);
	}

	@Override
	public void callSuperOnDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean handledBySuper(i1_2<Object> event) {
		return OptionsMenuSupport.hasOverlay(this, event);
	}

	/**
	 * VisibleParentFilter yields true for a fragment whose user-visible hint is off; it is the
	 * test given to exists on the value W_2.MODULE$.a builds from getParentFragment, which is null
	 * for a fragment with no parent.
	 */
	public boolean hasHiddenParent() {
		final class VisibleParentFilter extends j_2 implements Serializable {

			public VisibleParentFilter(BrowserFragment owner) {
				super();
			}

			@Override
			public final Object apply_2(Object obj) {
				return BoxesRunTime.boxToBoolean(isHidden((Fragment) obj));
			}

			public final boolean isHidden(Fragment fragment) {
				return !fragment.getUserVisibleHint();
			}
		}

		return W_2.MODULE$.a(getParentFragment()).exists(new VisibleParentFilter(this));
	}

	/**
	 * Fast path reads the volatile flag without locking; only calls made before the logger is set
	 * fall through to ensureHolder.
	 */
	@Override
	public NotificationBus getLogger() {
		if (loaded) {
			return holder;
		}
		return ensureHolder();
	}

	@Override
	public u0_2<String> getStateKeys() {
		return this.urlStream;
	}

	public Context getHostActivity() {
		return getActivity();
	}

	/**
	 * Builds a new BrowserWebView whose creator id is the section id and passes it to
	 * WebViewFactory along with ConfigureWebViewAction, which routes to configureWebView.
	 */
	@Override
	public WebView getWebView() {
		final class ConfigureWebViewAction extends j_2 implements Serializable {

			public ConfigureWebViewAction() {
				super();
			}

			@Override
			public final Object apply_2(Object obj) {
				configure((WebView) obj);
				return BoxedUnit.UNIT;
			}

			public final void configure(WebView webView) {
				configureWebView(webView);
			}
		}

		return WebViewFactory.INSTANCE.create(new BrowserWebView(getActivity(), getArgs().id()), new ConfigureWebViewAction());
	}

	/**
	 * The decoded value is unwrapped with get, so getWebView, HomepageLoader and WebViewPopMapper
	 * all rely on the arguments carrying an encoded Section.
	 */
	public Section getArgs() {
		return (Section) SectionBundleCodec.MODULE$.decodeSections(getArguments()).get();
	}

	/**
	 * The cast requires a BrowserWebView, so web views taken from the WebMaster in onCreateView
	 * must be of that type. Multiple windows are turned on, then download handling, the chrome
	 * client chosen for this context and a BrowserWebViewClient bound to this fragment are
	 * installed.
	 */
	public void configureWebView(WebView view) {
		((BrowserWebView) view).enableMultipleWindows(true);
		view.setDownloadListener(DownloadHandlerProvider.MODULE$.createDownloadHandler(this, getHostActivity()));
		view.setWebChromeClient(ChromeClientProvider.DEFAULT.forContext(requireContext()).create(this));
		view.setWebViewClient(new BrowserWebViewClient(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		NotificationBus logger = getLogger();
		super.onActivityCreated(savedInstanceState);
		// With saved state no homepage load is started here.
		if (savedInstanceState == null) {
			WebMaster2.MODULE$.findWebMaster(getActivity()).foreach(new HomepageLoader(this));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		HandlerSupport.bindActivity(this, activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OptionsMenuSupport.onCreateSupport(this, savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// A fragment nested in a parent whose user-visible hint is off adds no menu items;
		// onPrepareOptionsMenu and onOptionsItemSelected apply the same check, the latter then
		// returning false.
		if (!hasHiddenParent()) {
			OptionsMenuSupport.onCreateOptionsMenu(this, menu, menuInflater);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		V_2 webViewOpt;
		// A first creation tries to reuse a web view popped from the activity's WebMaster for this
		// section id; with saved state T_2.MODULE$ is used and nothing is popped.
		if (savedInstanceState == null) {
			webViewOpt = WebMaster2.MODULE$.findWebMaster(getActivity()).m(new WebViewPopMapper(this));
		} else {
			webViewOpt = T_2.MODULE$;
		}

		final class ConfigureWebViewAction2 extends j_2 implements Serializable {

			public ConfigureWebViewAction2() {
				super();
			}

			@Override
			public final Object apply_2(Object obj) {
				configure((WebView) obj);
				return BoxedUnit.UNIT;
			}

			public final void configure(WebView webView) {
				configureWebView(webView);
			}
		}

		// Clients are installed before setWebViewStream stores the value, so the stored view is
		// already configured.
		webViewOpt.foreach(new ConfigureWebViewAction2());
		setWebViewStream(webViewOpt);

		final class ViewSupplier extends AbstractFunction0<View> implements Serializable {
			private final ViewGroup group;
			private final Bundle bundle;
			private final LayoutInflater inflater;

			public ViewSupplier(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
				super();
				this.inflater = inflater;
				this.group = group;
				this.bundle = bundle;
			}

			@Override
			public final View apply() {
				return createViewDefault(this.inflater, this.group, this.bundle);
			}
		}

		// p receives a ViewSupplier that builds the layout through createViewDefault, which calls
		// FragmentHelper.onCreateView.
		return (View) webViewOpt.p(new ViewSupplier(inflater, container, savedInstanceState));
	}

	@Override
	public void onDestroy() {
		FragmentHelper.onDestroy(this);
	}

	@Override
	public void onDestroyView() {
		FragmentHelper.onDestroyView(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return !hasHiddenParent() && WebViewFragmentHelper.onMenuItemSelected(this, item);
	}

	@Override
	public void onPause() {
		FragmentHelper.onPause(this);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		if (!hasHiddenParent()) {
			WebViewFragmentHelper.createOptionsMenu(this, menu);
		}
	}

	@Override
	public void onResume() {
		WebViewFragmentHelper.onResumeFragment(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		FragmentHelper.onSaveInstanceState(this, outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		WebViewBackPressedHelper.onViewCreated(this, view, savedInstanceState);
	}

	public View createViewDefault(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return FragmentHelper.onCreateView(this, inflater, container, savedInstanceState);
	}

	/**
	 * Loads url through WebViewFragmentHelper; HomepageUrlLoader calls this with the homepage URL.
	 */
	public void loadPage(String url) {
		WebViewFragmentHelper.loadUrl(this, url);
	}

	@Override
	public View callSuperOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void reload() {
		WebViewFragmentHelper.reloadIfAttached(this);
	}

	/**
	 * Visibility changes go to WebViewFragmentHelper.setMenuVisibility; setUserVisibleHint2 is the
	 * route to the base Fragment method.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		WebViewFragmentHelper.setMenuVisibility(this, isVisibleToUser);
	}

	@Override
	public void saveViewState(u0_2 urlStream) {
		this.urlStream = urlStream;
	}

	@Override
	public boolean goForward() {
		return WebViewFragmentHelper.goForward(this);
	}

	@Override
	public V_2<WebViewBackPressedHandler> webViewBackPressedHandler() {
		return WebViewBackPressedHelper.observeBackPressedHandler(this);
	}
}
