/*
 * A fragment-bound WebChromeClient with the same progress, custom-view and lazily cached poster
 * and loading-view handling as FragmentChromeClient, plus title and window callbacks. Received
 * titles go through TitleListenerKt, and window creation and closing through
 * MultiWindowChromeClientKt, each helper prepared in the constructor; onTitle, onCreateWindow2 and
 * onCloseWindow2 reach the base WebChromeClient methods.
 */
package app.browser2;

import app.webpages.MultiWindowChromeClientKt;
import app.webpages.TitleListenerKt;
import app.webpages.TitleReceiver;

import app.webview.CustomViewSession;
import app.webview.ProgressChromeHelper;
import app.webview.ProgressListener;
import app.webview.VideoChromeClientHelper;
import app.webview.VideoChromeHost;

import S3.V_2;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class MultiWindowChromeClient extends WebChromeClient implements ProgressListener, VideoChromeHost, TitleReceiver.TitleListener, app.webpages.MultiWindowChromeClient {

	private final Fragment fragment;
	private V_2<CustomViewSession> pageHandler;
	// bit 1: video poster created, bit 2: loading view created
	private volatile byte loadFlags;
	private Bitmap videoPoster;
	private View loadingView;

	public MultiWindowChromeClient(Fragment fragment) {
		super();
		this.fragment = fragment;
		ProgressChromeHelper.initProgress(this);
		VideoChromeClientHelper.clearCustomViews(this);
		TitleListenerKt.prepareListener(this);
		MultiWindowChromeClientKt.prepareWindows(this);
	}

	/**
	 * The flag is checked again under the lock so the bitmap is built at most once; it is assigned
	 * before its bit is set, so any reader seeing the bit through the volatile flag sees the
	 * bitmap.
	 */
	private Bitmap loadVideoPoster() {
		synchronized (this) {
			if ((loadFlags & 1) == 0) {
				videoPoster = VideoChromeClientHelper.createPlaceholderBitmap(this);
				loadFlags |= 1;
			}
		}
		return videoPoster;
	}

	/**
	 * Same once-only pattern, using the loading-view bit.
	 */
	private View loadLoadingView() {
		synchronized (this) {
			if ((loadFlags & 2) == 0) {
				loadingView = VideoChromeClientHelper.createLoadingView(this);
				loadFlags |= 2;
			}
		}
		return loadingView;
	}

	@Override
	public Fragment fragment() {
		return this.fragment;
	}

	@Override
	public V_2<CustomViewSession> getSessions() {
		return this.pageHandler;
	}

	@Override
	public void setSessions(V_2<CustomViewSession> viewSessions) {
		this.pageHandler = viewSessions;
	}

	/**
	 * Once the poster bit is set, the cached bitmap is returned without locking.
	 */
	@Override
	public Bitmap getDefaultVideoPoster() {
		if ((this.loadFlags & 1) == 0) {
			return loadVideoPoster();
		}
		return this.videoPoster;
	}

	@Override
	public View getVideoLoadingProgressView() {
		if ((this.loadFlags & 2) == 0) {
			return loadLoadingView();
		}
		return this.loadingView;
	}

	@Override
	public void attachCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}

	@Override
	public void onTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onCloseWindow(WebView window) {
		MultiWindowChromeClientKt.closeWindow(this, window);
	}

	@Override
	public void onCloseWindow2(WebView window) {
		super.onCloseWindow(window);
	}

	/**
	 * Returning true tells the WebView a new window will be supplied through resultMsg; that
	 * choice is left to MultiWindowChromeClientKt.createWindow, and onCreateWindow2 gives the base
	 * answer.
	 */
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		return MultiWindowChromeClientKt.createWindow(this, view, isDialog, isUserGesture, resultMsg);
	}

	@Override
	public boolean onCreateWindow2(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}

	/**
	 * Titles go to TitleListenerKt; onTitle is the path to the base onReceivedTitle.
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		TitleListenerKt.notifyTitleListener(this, view, title);
	}

	@Override
	public void releaseSessions() {
		super.onHideCustomView();
	}

	@Override
	public void onProgressChanged2(WebView view, int progress) {
		super.onProgressChanged(view, progress);
	}

	@Override
	public void onHideCustomView() {
		VideoChromeClientHelper.onHideCustomView(this);
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		ProgressChromeHelper.updateProgress(this, view, progress);
	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		VideoChromeClientHelper.onShowCustomView(this, view, callback);
	}
}
