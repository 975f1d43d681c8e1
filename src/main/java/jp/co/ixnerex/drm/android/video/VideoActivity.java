/*
 * Abstract activity that plays DRM video in a full-window player. onCreate builds the player and
 * its controller and wraps them in a black FrameLayout. onResume hands the intent's data URI to a
 * session built from the subclass's createLauncher. A PlaybackLauncher either plays a license URI
 * here or starts another activity, and this activity finishes when the session says not to
 * continue. A pending resume snapshot carries position and play state across pause, restore and
 * prepare, and onPrepared applies it.
 */
package jp.co.ixnerex.drm.android.video;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import jp.co.ixnerex.drm.android.video.detail.DebouncedMediaController;
import jp.co.ixnerex.drm.android.video.detail.ThrottledSeekVideoView;
import network.NetworkUtils;
import logging.NotificationBus;
import app.rights.api.RightsIntentExtras;
import app.rights.api.SessionFactory;

/**
 * DRMの動画再生機能を持ったアクティビティです。
 */
public abstract class VideoActivity extends Activity
	implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	/**
	 * 動画再生Viewへのアクセスを提供します。
	 * @return PlayerView
	 */
	public VideoPlayerView getVideoPlayer() {
		// wrap returns the view itself if it implements VideoPlayerView; otherwise it returns a
		// new adapter on each call.
		return VideoViewAdapter.wrap(getVideoView());
	}
	/**
	 * 変わりに{@link VideoPlayerView}を返す{@link #getVideoPlayer()}が使用可能です。
	 */
	@Deprecated
	public VideoView getVideoView() {
        if (videoView == null) {
        	// Created on first use; every accessor shares this one view.
        	videoView = new ThrottledSeekVideoView(this);
        }
		return videoView;
	}

	@Deprecated
	protected void releaseVideoView() {
		if (videoView != null) {
			videoView.release();
		}
	}

	private ThrottledSeekVideoView videoView;

	protected FrameLayout wrapInLayout(View anchor) {
		// The player fills the frame and is centered, so the black background shows around
		// letterboxed video.
		anchor.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        FrameLayout layout = new FrameLayout(this);
        layout.addView(anchor);
        layout.setBackgroundColor(Color.BLACK);
        return layout;
	}

	/**
	 * セッションのリスナを構築します。
	 * @return SessionListener
	 */
	protected abstract SessionFactory.SessionListener createLauncher();

	/** DRMの動画再生に必要な制御を担うインスタンスです。 */
	public SessionFactory.Session2 getStreamHelper() {
		if (streamHelper == null) {
			// Created lazily with the application context, so createLauncher is called once per
			// activity instance.
			streamHelper = SessionFactory.create(getApplicationContext(), createLauncher());
		}
		return streamHelper;
	}
	private SessionFactory.Session2 streamHelper;

	/**
	 * 現在の再生位置を返します。
	 * 再生保留中の位置があればそれを、
	 * なければ{@link VideoPlayerView}から取得した位置を返します。
	 * @return 再生位置
	 */
	protected MediaResumingPosition getCurrentResumeState() {
		// Between pause or restore and onPrepared, the stored snapshot wins over reading the
		// player.
		MediaResumingPosition pending = getPendingResumeState();
		if (pending != null) {
			return pending;
		}
		return MediaResumingPosition.fromPlayer(getVideoPlayer().getMediaPlayerControl());
	}

	/**
	 * 再生保留中の位置情報を返します。
	 * 再生準備ができるとこの値は破棄されます。
	 * @return 再生保留中の位置
	 */
	protected MediaResumingPosition getPendingResumeState() {
		return pendingResumeState;
	}

	/** 復帰時に次の再生遷移で使用するステートを保持します。 */
	private MediaResumingPosition pendingResumeState = new MediaResumingPosition();

	/** {@link VideoPlayerView}を構築します。 */
	protected VideoPlayerView createPlayer() {
        // The null check lets a subclass override getVideoMediaController to return null.
        MediaController mediaController = getVideoMediaController();
        VideoPlayerView player = getVideoPlayer();
        if (mediaController != null) {
        	player.setMediaController(mediaController);
        }
        // The activity itself receives the prepare, completion and error callbacks.
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        return player;
	}

    /**
     * Calls the Activity superclass lifecycle methods directly. The overrides below route their
     * super calls through getSuperDelegate, which subclasses can override.
     */
    public class SuperDelegate {
// 親クラスの処理を呼び出します
        public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        	VideoActivity.super.onActivityResult(requestCode, resultCode, data);
        }
        public void dispatchConfigurationChanged(Configuration newConfig) {
        	VideoActivity.super.onConfigurationChanged(newConfig);
        }
        public void dispatchCreate(Bundle savedInstanceState) {
        	VideoActivity.super.onCreate(savedInstanceState);
        }
        public void dispatchDestroy() {
        	VideoActivity.super.onDestroy();
        }
        public void dispatchPause() {
        	VideoActivity.super.onPause();
        }
        public void dispatchRestoreInstanceState(Bundle savedInstanceState) {
        	VideoActivity.super.onRestoreInstanceState(savedInstanceState);
        }
        public void dispatchResume() {
        	VideoActivity.super.onResume();
        }
        public void dispatchSaveInstanceState(Bundle outState) {
        	VideoActivity.super.onSaveInstanceState(outState);
        }
    }
    protected SuperDelegate getSuperDelegate() {
    	return superDelegate;
    }
    private final SuperDelegate superDelegate = new SuperDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	getSuperDelegate().dispatchCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(wrapInLayout(createPlayer().getView()));
    }

	public abstract class PlaybackLauncher implements SessionFactory.SessionListener {

    	public final Class<?> targetClass;

    	public PlaybackLauncher(Class<?>target) {
    		targetClass = target;
    	}

    	@Override
		public void onLicenseUrl(Uri uri) {
    		// A license URI is played in this activity.
    		VideoActivity.this.playUri(uri);
		}
		@Override
		public void onSession(RightsIntentExtras extras) {
	        Intent intent = new Intent(VideoActivity.this.getApplicationContext(), targetClass);
	        // The result comes back through onActivityResult with VIDEO_REQUEST_CODE.
	        VideoActivity.this.startActivityForResult(extras.toIntent(intent), VIDEO_REQUEST_CODE);
		}
	}

	private final NotificationBus lifecycleGuard = NotificationBus.create(this);

    public MediaController getVideoMediaController() {
        if (controller == null) {
        	controller = new DebouncedMediaController(this);
        }
    	return controller;
    }
    private MediaController controller;

	private final Handler handler = new Handler(Looper.getMainLooper());

    private final static int VIDEO_REQUEST_CODE = 321001;

    /**
     * 指定されたURIの再生を準備します。
     * @param uri 再生するURI
     */
	public void playUri(Uri uri) {
		// Dialog 4321001 stays up until onPrepared removes it. The source is set before
		// setVideoURI, as VideoPlayerView requires.
		showDialog(4321001);
		VideoPlayerView player = getVideoPlayer();
		player.setSource(getStreamHelper().getAcquireInfo(), getStreamHelper().isStreaming());
		player.setVideoURI(uri);
		player.getView().requestFocus();
	}

    @Override
    protected void onResume() {
    	getSuperDelegate().dispatchResume();

		// Each resume passes the intent's data URI to the session again.
		getStreamHelper().setLicenseUri(getIntent().getData());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	// The snapshot is written before the session state and before the superclass save.
    	getCurrentResumeState().saveTo(outState);
    	getStreamHelper().saveState(outState);
    	getSuperDelegate().dispatchSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	// The superclass restore runs first; the pending snapshot is applied later, in onPrepared.
    	getSuperDelegate().dispatchRestoreInstanceState(savedInstanceState);

    	getStreamHelper().restoreState(savedInstanceState);
    	setPendingResumeState(MediaResumingPosition.fromBundle(savedInstanceState));
    }

    /**
     * 次回再生時の位置を保持し、再生を一時停止します。
     * 再生位置の復元は{@link #onPrepared(MediaPlayer)}で行います。
     */
    @Override
	protected void onPause() {
		// The state is captured before pausing so the play flag reflects playback as it was. If a
		// snapshot is still pending, that snapshot is kept.
		setPendingResumeState(getCurrentResumeState());
		getVideoPlayer().getMediaPlayerControl().pause();
		getStreamHelper().clearState();
		getSuperDelegate().dispatchPause();
		getVideoMediaController().hide();
	}

    /**
     * 画面回転イベントです。
     * 表示中のMediaControllerを一旦隠し、
     * HandlerのPostで少し遅らせて再表示します。
     */
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		MediaController mediaController = getVideoMediaController();
		// Only a controller that was showing is hidden and later re-shown.
		boolean isControllerShown = mediaController != null && mediaController.isShowing();
		if (isControllerShown) {
			mediaController.hide();
		}

		getSuperDelegate().dispatchConfigurationChanged(newConfig);

		if (isControllerShown) {
			// Re-shown 200 ms later on the main looper, after the superclass has handled the
			// change.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					MediaController mediaController = getVideoMediaController();
					if (mediaController != null) {
						mediaController.show();
					}
				}
			}, 200);
		}
    }

    @Override
    protected void onDestroy() {
    	// The player is released before the session state is cleared and the superclass destroy
    	// runs.
    	getVideoPlayer().release();

    	releaseVideoView();
    	getStreamHelper().clearState();
    	getSuperDelegate().dispatchDestroy();
    }

    @Override
	public void onCompletion(MediaPlayer mp) {
        finish();
    }
    @Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Streaming without a network shows 4321021; otherwise an active session shows 4321022; in
		// any other case the method returns false, reporting the error as not handled here.
		if (getStreamHelper().isStreaming() && !NetworkUtils.isConnected(this)) {
            showDialog(4321021);
		} else if (getStreamHelper().isActive()) {
			showDialog(4321022);
		} else {
			return false;
		}
		return true;
	}
    @Override
	public void onPrepared(MediaPlayer player) {
    	applyPendingResume();
    	// Cleared even when the restore failed, so a failed restore is not retried on the next
    	// prepare.
    	setPendingResumeState(null);
        removeDialog(4321001);
    }

    protected void applyPendingResume() {
    	MediaResumingPosition pending = getPendingResumeState();
    	if (pending == null) {
    		return;
    	}
    	// The controller is shown according to the resulting play state, as restoreAndShow does.
    	if (pending.restoreAndShow(getApplicationContext(), getVideoPlayer().getMediaPlayerControl(), getVideoMediaController())) {
    		setPendingResumeState(null);
    	}
    }
    protected void setPendingResumeState(MediaResumingPosition state) {
    	pendingResumeState = state;
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	getSuperDelegate().dispatchActivityResult(requestCode, resultCode, data);

		switch(requestCode) {
		case VIDEO_REQUEST_CODE:
			// A false result from the session ends the activity; other request codes reach only
			// the superclass.
			boolean shouldContinue = getStreamHelper().onActivityResult(resultCode, data);
			if (!shouldContinue) {
				finish();
			}
			break;
		}
	}
}
