/*
 * A WebView subclass tagged with a creator id that wires in zoom handling, a back-press handler
 * holder and history workarounds from helpers, then turns on JavaScript and DOM storage and
 * rewrites the user-agent string through AppVersionToaster. Back, forward and touch events go to
 * those helpers, and the long-named methods expose the base WebView goBack, goForward and
 * onTouchEvent that the overrides here replace. Zoom flags and the back-press handler value sit in
 * fields reached through the interface accessors.
 */
package app.browser2;

import app.webview.BackPressedHandlerInit;
import app.webview.BackPressedHandlerOwner;
import app.webview.ZoomWebView;
import app.webview.ZoomWebViewHelper;

import app.pager.CreatorIdentified;

import app.storage.AppVersionToaster;

import logging.NotificationBus;

import S3.V_2;

import X3.P0_2;

import app.backpress.WebViewBackPressedHandler;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BrowserWebView extends WebView implements ZoomWebView, BackPressedHandlerOwner, CreatorIdentified, WebViewMixin {

	/**
	 * Kept because initSettings reads it while building the user agent during construction.
	 */
	private final Context context;
	private boolean buttonsZoomEnabled;
	private boolean multiTouchZoomEnabled;
	private V_2<WebViewBackPressedHandler> handlerStream;

	private final int creatorId;

	@Override
	public int creatorId() {
		return this.creatorId;
	}

	/**
	 * Always 0, since WebDebugConfig.getMode returns a constant; reading WebDebugConfig.INSTANCE
	 * also triggers that class's static setup.
	 */
	public static int defaultCreatorId() {
		return WebDebugConfig.INSTANCE.getMode();
	}

	/**
	 * context must be assigned before init runs, because initSettings passes this.context to
	 * AppVersionToaster; creatorId is also set before any helper init sees this view.
	 */
	public BrowserWebView(Context context, int creatorId) {
		super(context);
		this.context = context;
		this.creatorId = creatorId;
		ZoomWebViewHelper.initZoom(this);
		BackPressedHandlerInit.initBackPressedHandler(this);
		WebViewHistoryWorkaround.initialize(this);
		init();
	}

	/**
	 * A web view made by the default creator.
	 */
	public BrowserWebView(Context context) {
		this(context, defaultCreatorId());
	}

	/**
	 * Stops the view and frees it: it leaves its parent and is destroyed. A null view is skipped.
	 */
	public static void release(WebView view) {
		if (view == null) {
			return;
		}
		view.stopLoading();
		// Detaching from the parent before destroy leaves no view group holding a destroyed view.
		if (view.getParent() instanceof android.view.ViewGroup) {
			((android.view.ViewGroup) view.getParent()).removeView(view);
		}
		view.destroy();
	}

	private NotificationBus getHolder() {
		return NotificationBus.of(this);
	}

	@Override
	public boolean mButtonsZoom() {
		return this.buttonsZoomEnabled;
	}

	@Override
	public void mButtonsZoom_$eq(boolean zoomEnabled) {
		this.buttonsZoomEnabled = zoomEnabled;
	}

	@Override
	public boolean mMultiTouchZoom() {
		return this.multiTouchZoomEnabled;
	}

	@Override
	public void mMultiTouchZoom_$eq(boolean zoomEnabled) {
		this.multiTouchZoomEnabled = zoomEnabled;
	}

	/**
	 * prepare does nothing itself; touching WebDebugConfig.INSTANCE forces that class to
	 * initialize, which may enable web contents debugging.
	 */
	public static void kickoffStaticInit() {
		WebDebugConfig.INSTANCE.prepare();
	}

	/**
	 * Both settings follow the same flag, so JavaScript may open windows automatically exactly
	 * when multiple windows are supported.
	 */
	public void enableMultipleWindows(boolean enabled) {
		WebSettings settings = getSettings();
		settings.setSupportMultipleWindows(enabled);
		settings.setJavaScriptCanOpenWindowsAutomatically(enabled);
	}

	public void enableHtml5(WebSettings settings) {
		settings.setDomStorageEnabled(true);
	}

	@Override
	public V_2<WebHistoryItem> getWebHistoryItem(int index) {
		return WebViewHistoryWorkaround.historyAt(this, index);
	}

	@Override
	public void goBack() {
		WebViewHistoryWorkaround.goBack(this);
	}

	@Override
	public void goForward() {
		WebViewHistoryWorkaround.goForward(this);
	}

	@Override
	public void jp$co$ixnerex$toaster$browser$ChromiumWorkaround$WebViewMixin$$super$goBack() {
		super.goBack();
	}

	@Override
	public void jp$co$ixnerex$toaster$browser$ChromiumWorkaround$WebViewMixin$$super$goForward() {
		super.goForward();
	}

	/**
	 * prepare is called first so WebDebugConfig's static initializer has run before any settings
	 * are applied.
	 */
	public void init() {
		WebDebugConfig.INSTANCE.prepare();
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		initSettings(getSettings());
		enableHtml5(getSettings());
	}

	/**
	 * The current user-agent string is passed through AppVersionToaster.toastMessage and the
	 * result replaces it.
	 */
	public void initSettings(WebSettings settings) {
		settings.setJavaScriptEnabled(true);
		String userAgent = settings.getUserAgentString();
		String newUserAgent = new AppVersionToaster(this.context).toastMessage(userAgent);
		NotificationBus holder = getHolder();
		String message = new P0_2().p3("UserAgentString: ").p3(newUserAgent).toString();
		settings.setUserAgentString(newUserAgent);
	}

	@Override
	public boolean jp$co$ixnerex$toaster$general$webkit$ZoomWebView$$super$onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Touch handling goes to ZoomWebViewHelper; the long-named method just above is the base
	 * WebView.onTouchEvent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return ZoomWebViewHelper.onTouchEvent(this, event);
	}

	@Override
	public void setZooming(boolean enabled) {
		ZoomWebViewHelper.setBuiltInZoom(this, enabled);
	}

	@Override
	public void jp$co$ixnerex$toaster$general$webkit$WebViewBackPressed$HandlerOwner$_setter_$webViewBackPressedHandler_$eq(V_2 handler) {
		this.handlerStream = handler;
	}

	@Override
	public V_2<WebViewBackPressedHandler> webViewBackPressedHandler() {
		return this.handlerStream;
	}
}
