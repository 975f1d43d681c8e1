package jp.co.ixnerex.drm.android.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;

import app.rights.MediaInfo2;

/**
 * 動画再生Viewを表します。
 * {@link MediaController.MediaPlayerControl}としての機能も提供します。
 */
public interface VideoPlayerView {

	/**
	 * この{@link MediaController.MediaPlayerControl}に紐づいたViewを返します。
	 * @return View インスタンス
	 */
	View getView();

	/**
	 * 再生ソースとの関係を設定します。
	 * 当メソッドは{@link #setVideoURI(Uri)}呼び出し前に行う必要があります。
	 * @param source 再生ソース
	 * @param streaming ストリーミング再生判定
	 */
	void setSource(MediaInfo2 source, boolean streaming);

	/**
	 * VideoViewの資源を解放します。
	 */
	public void release();

	/**
	 * 任意のMediaControllerを設定します。
	 * @param controller コントローラ
	 */
	void setMediaController(MediaController controller);

	/**
	 * {@link MediaController.MediaPlayerControl}としての機能を提供します。
	 * @return {@link MediaController.MediaPlayerControl}
	 */
	MediaController.MediaPlayerControl getMediaPlayerControl();

	/**
	 * 指定リソースからデータを読み込むためのURIを設定します。
	 * @param uri 再生ソースを示すURI
	 */
	void setVideoURI(Uri uri);

	/**
	 * These mirror VideoView's own listener setters, so a VideoView subclass satisfies them
	 * without extra code.
	 */
	void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener);
	void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener);
	void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener);
}
