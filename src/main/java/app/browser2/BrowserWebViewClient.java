/*
 * A WebViewClient bound to one fragment that sends each page, error, history, auth and URL-loading
 * callback to a static helper receiving this client, and offers paired methods that call the base
 * WebViewClient code directly. SSL errors are answered with an SslErrorDialog built on the
 * platform handler. The fields hold the UI handler, pending ConditionalTask values, history state
 * and auth type, read and written through the listener interfaces.
 */
package app.browser2;

import app.webview.AuthFragmentHost;
import app.webview.AuthFragmentUtils;
import app.webview.AuthHelper;
import app.webview.PageLoadHelper;
import app.webview.PageLoadListener;
import app.webview.WebViewClientHelper;
import app.webview.WebViewClientListener;

import app.bundle.codec.UiHandlerInit;

import S3.D0_2;
import S3.V_2;

import app.auth.AuthState;

import ssl.SslErrorDialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

public class BrowserWebViewClient extends WebViewClient implements WebViewClientListener, PageLoadListener, DownloadHandler.UrlLoadingListener, WebViewClientMixin, AuthFragmentHost {

	private final Fragment fragment;
	/**
	 * Backs getAuthType and setAuthType.
	 */
	private int navigationDepth;
	private V_2<ConditionalTask> overrideStream;
	private V_2<D0_2<String, Object>> resourceStream;
	private scala.Option<Handler> uiHandlerStream;

	/**
	 * The WebResourceRequest overload is the one newer Android versions call, the String overload
	 * covers older ones; both go through UrlLoadingSupport, and the base answers stay reachable
	 * through shouldOverrideRequest and shouldOverrideUrl.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		return UrlLoadingSupport.shouldOverrideRequest(this, view, request);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return UrlLoadingSupport.shouldOverrideUrl(this, view, url);
	}

	/**
	 * The fragment is stored before the helper inits, so fragment() already returns it if any of
	 * them asks; AuthFragmentUtils.setAuthType runs last.
	 */
	public BrowserWebViewClient(Fragment fragment) {
		super();
		this.fragment = fragment;
		WebViewClientHelper.init(this);
		PageLoadHelper.initPageLoad(this);
		UrlLoadingSupport.attach(this);
		UiHandlerInit.initUiHandler(this);
		WebViewClientWorkaround.clearState(this);
		AuthHelper.init(this);
		AuthFragmentUtils.setAuthType(this);
	}

	@Override
	public Fragment fragment() {
		return this.fragment;
	}

	@Override
	public scala.Option<Handler> getUiHandler() {
		return this.uiHandlerStream;
	}

	@Override
	public void setUiHandler(scala.Option<Handler> uiHandler) {
		this.uiHandlerStream = uiHandler;
	}

	@Override
	public V_2<ConditionalTask> getPendingTasks() {
		return this.overrideStream;
	}

	@Override
	public void setPendingTasks(V_2<ConditionalTask> pendingTasks) {
		this.overrideStream = pendingTasks;
	}

	@Override
	public V_2<D0_2<String, Object>> getHistoryState() {
		return this.resourceStream;
	}

	@Override
	public void setHistoryState(V_2<D0_2<String, Object>> historyState) {
		this.resourceStream = historyState;
	}

	@Override
	public int getAuthType() {
		return this.navigationDepth;
	}

	@Override
	public void setAuthType(int authType) {
		this.navigationDepth = authType;
	}

	@Override
	public Activity getActivity() {
		return AuthFragmentUtils.getHostActivity(this);
	}

	@Override
	public boolean isAuthRequired() {
		return AuthFragmentUtils.shouldShowAuthDialog(this);
	}

	@Override
	public boolean isFinished() {
		return AuthFragmentUtils.isActivityMissing(this);
	}

	@Override
	public AuthState getAuthState() {
		return AuthHelper.getAuthState(this);
	}

	@Override
	public V_2<Activity> getActivityOption() {
		return AuthHelper.getActivityOption(this);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		WebViewClientHelper.onPageStarted(this, view, url, favicon);
	}

	@Override
	public void onPageStarted2(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	/**
	 * Page-finished handling starts in WebViewClientWorkaround; onPageFinishedSuper is a separate
	 * entry into WebViewClientHelper's handling and onPageFinished2 reaches the base
	 * WebViewClient.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		WebViewClientWorkaround.onPageFinished(this, view, url);
	}

	@Override
	public void onPageFinishedSuper(WebView view, String url) {
		WebViewClientHelper.onPageFinished(this, view, url);
	}

	@Override
	public void onPageFinished2(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	/**
	 * The four-argument form is the older error callback; it goes through WebViewClientWorkaround,
	 * and onReceivedErrorSuper reaches the base class.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		WebViewClientWorkaround.onReceivedError2(this, view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedErrorSuper(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/**
	 * History updates go to PageLoadHelper; onPageChanged is the route to the base
	 * doUpdateVisitedHistory.
	 */
	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		PageLoadHelper.onPageLoad(this, view, url, isReload);
	}

	@Override
	public void onPageChanged(WebView view, String url, boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		AuthHelper.handleHttpAuthRequest(this, view, handler, host, realm);
	}

	/**
	 * The handler is handed to a dialog built on the web view's context, and the base method,
	 * which would cancel the load, is not called.
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		new SslErrorDialog(handler, error).create(view.getContext()).show();
	}

	@Override
	public boolean shouldOverrideRequest(WebView view, WebResourceRequest request) {
		return super.shouldOverrideUrlLoading(view, request);
	}

	@Override
	public boolean shouldOverrideUrl(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
}
