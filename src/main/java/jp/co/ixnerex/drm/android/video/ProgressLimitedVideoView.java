/*
 * A VideoView whose seeking and buffer percentage pass through a ProgressLimiter. seekTo clamps
 * the requested position through the limiter; if the position changed, it pauses through the
 * limiter, whose override also shows the controller with no timeout. setSource configures the
 * limiter and swaps in the limiter's buffer wrapper. setVideoPath and setVideoURI start the
 * limiter after loading, and release stops it.
 */
package jp.co.ixnerex.drm.android.video;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import jp.co.ixnerex.drm.android.video.detail.BufferPercentageSource;
import jp.co.ixnerex.drm.android.video.detail.ProgressLimiter;
import app.rights.MediaInfo2;

/**
 * 再生位置の移動を制限するVideoViewです。
 */
public class ProgressLimitedVideoView extends VideoView implements VideoPlayerView {

	/** バッファ率の取得元 */
	private BufferPercentageSource bufferSource = new VideoBufferSource();
	/** 再生位置の制限 */
	private ProgressLimiter progressLimiter;

	/** 本来の仕様を呼び出すためのHook */
	protected class VideoBufferSource implements BufferPercentageSource {
		@Override
		public int getBufferPercentage() {
			// Calls VideoView's own getBufferPercentage, bypassing this class's override, which
			// would otherwise call back into this source.
			return ProgressLimitedVideoView.super.getBufferPercentage();
		}
	}

	/**
	 * 再生位置の制限を取得します。
	 * @return {@link ProgressLimiter}
	 */
	protected ProgressLimiter getProgressLimiter() {
		if (progressLimiter == null) {
			progressLimiter = new ProgressLimiter(this) {
				@Override
				public void pause() {
					super.pause();
					// show(0) keeps the controller up after a forced pause; nothing happens if no
					// controller was set.
					showControllerAt(0);
				}
			};
		}
		return progressLimiter;
	}

	/**
	 * バッファ率を取得します。
	 */
	@Override
	public int getBufferPercentage() {
		// Before setSource this is the plain VideoView value; afterwards it comes from the
		// limiter's wrapper.
		return bufferSource.getBufferPercentage();
	}

	@Override
	public void seekTo(int msec) {
		int limited = getProgressLimiter().limitPosition(msec);
		// If, for example, the limiter turns 90000 into 60000, playback pauses and the seek goes
		// to 60000.
		if (limited != msec) {
			getProgressLimiter().pause();
		}
		super.seekTo(limited);
	}

	@Override
	public void setSource(MediaInfo2 source, boolean streaming) {
		getProgressLimiter().setBufferConfig(source);
		// Non-streaming sources give the wrapper null instead of a VideoBufferSource.
		bufferSource = getProgressLimiter().wrapBufferLimiter(streaming? new VideoBufferSource(): null);
	}

	@Override
	public MediaController.MediaPlayerControl getMediaPlayerControl() {
		return this;
	}
	@Override
	public View getView() {
		return this;
	}

    // --- [コンストラクタ] ---

	public ProgressLimitedVideoView(Context context) {
		super(context);
	}

	private MediaController controller;

	/**
	 * コントローラ表示を行います。
	 */
	protected void showController() {
		if (controller != null) {
			controller.show();
		}
	}
	/**
	 * 指定時間だけコントローラ表示を行います。
	 * @param millisec 時間
	 */
	protected void showControllerAt(int millisec) {
		if (controller != null) {
			controller.show(millisec);
		}
	}

	@Override
	public void setMediaController(MediaController controller) {
		// Kept so showController and showControllerAt can reach it; until it is set they do
		// nothing.
		this.controller = controller;
		super.setMediaController(controller);
	}

	@Override
	public void release() {
		// Only stops the limiter; VideoView playback itself is not stopped here.
		getProgressLimiter().stop();
	}

	@Override
	public void setVideoPath(String path) {
		super.setVideoPath(path);
		// The limiter starts after the superclass has taken the new path.
		getProgressLimiter().start();
	}

	@Override
	public void setVideoURI(Uri uri) {
		super.setVideoURI(uri);
		getProgressLimiter().start();
	}
}
