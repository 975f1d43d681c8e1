/*
 * Adapts a plain VideoView to VideoPlayerView. Player, view, controller, listener and URI calls go
 * straight to the wrapped view, while setSource and release do nothing. A wrapped view therefore
 * gets no source configuration and no release step.
 */
package jp.co.ixnerex.drm.android.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import app.rights.MediaInfo2;

/**
 * {@link VideoView}から{@link VideoPlayerView}型へのラッパー構成です。
 */
class VideoViewAdapter implements VideoPlayerView {

	/**
	 * {@link VideoView}をラップして構築します。
	 * @param video 元になる基本VideoView
	 */
	VideoViewAdapter(VideoView video) {
		this.videoView = video;
	}

	/**
	 * VideoPlayerViewを実装していればそのまま、そうでなければラップして返します。
	 * @param view VideoView
	 * @return VideoPlayerView
	 */
	static VideoPlayerView wrap(VideoView view) {
		// A view that already implements VideoPlayerView keeps its own setSource and release; any
		// other view is wrapped, and each call creates a new adapter.
		return (view instanceof VideoPlayerView)? (VideoPlayerView)view: new VideoViewAdapter(view);
	}

	/**
	 * ラップ対象の動画再生用View
	 */
	final VideoView videoView;

    @Override
    public MediaController.MediaPlayerControl getMediaPlayerControl() {
    	// VideoView itself implements MediaPlayerControl, so the wrapped view is returned
    	// directly.
    	return videoView;
    }
    @Override
    public View getView() {
    	return videoView;
    }
    /**
     * Ignored: the source info and streaming flag are not passed to the wrapped view.
     */
    @Override
	public void setSource(MediaInfo2 source, boolean streaming) {}
    @Override
	public void release() {}
    @Override
	public void setMediaController(MediaController controller) {
    	videoView.setMediaController(controller);
	}
    @Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
    	videoView.setOnCompletionListener(onCompletionListener);
	}
    @Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
    	videoView.setOnPreparedListener(onPreparedListener);
	}
    @Override
	public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
    	videoView.setOnErrorListener(onErrorListener);
	}
    @Override
	public void setVideoURI(Uri uri) {
    	videoView.setVideoURI(uri);
	}
}
