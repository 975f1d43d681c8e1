/*
 * A WebChromeClient tied to one fragment that routes progress changes to ProgressChromeHelper and
 * custom-view show and hide to VideoChromeClientHelper, with attachCustomView, releaseSessions and
 * onProgressChanged2 calling the base WebChromeClient. The video poster bitmap and loading view
 * are built by the helper lazily, each at most once, and cached.
 */
package app.browser2;

import app.webview.CustomViewSession;
import app.webview.ProgressChromeHelper;
import app.webview.ProgressListener;
import app.webview.VideoChromeClientHelper;
import app.webview.VideoChromeHost;

import S3.V_2;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class FragmentChromeClient extends WebChromeClient implements ProgressListener, VideoChromeHost {

	private final Fragment fragment;
	/**
	 * Custom-view session value exposed through getSessions and setSessions.
	 */
	private V_2<CustomViewSession> pageHandler;
	// bit 1: video poster created, bit 2: loading view created
	private volatile byte loadFlags;
	private Bitmap videoPoster;
	private View loadingView;

	public FragmentChromeClient(Fragment fragment) {
		super();
		this.fragment = fragment;
		ProgressChromeHelper.initProgress(this);
		VideoChromeClientHelper.clearCustomViews(this);
	}

	/**
	 * loadFlags is checked again under the lock so the placeholder bitmap is created at most once;
	 * the bitmap is written before its bit is set, so a reader that sees the bit through the
	 * volatile flag also sees the bitmap.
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
	 * Same once-only pattern as loadVideoPoster, using the loading-view bit.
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
