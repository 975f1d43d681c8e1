/*
 * Maps each session error type to a reaction on the given activity: either finishing it or showing
 * a dialog by numeric id. Only the invalid-license case also pauses playback, and only when the
 * activity is a VideoActivity. Network errors choose among three dialogs by streaming and
 * connectivity.
 */
package jp.co.ixnerex.drm.android.video;

import android.app.Activity;

import java.io.FileNotFoundException;
import java.net.URISyntaxException;

import errors.HttpStatusException;
import errors.InvalidLicenseException;
import errors.NetworkException;
import errors.RightsException;
import errors.ServerException;
import network.NetworkUtils;
import app.rights.api.SessionFactory;

/**
 * DRMの動画再生ソースを扱うときに生じたエラーを
 * 適切に処理します。
 */
public class VideoErrorHandler implements SessionFactory.ErrorHandler {

    /** メッセージ表示のためのアクセスポイントです。 */
	public final Activity activity;
	/**
	 * 例外受け取り口となる{@link VideoErrorHandler}を定義します。
	 * @param activity メッセージ表示のためのアクセスポイント
	 */
	public VideoErrorHandler(Activity activity) {
		this.activity = activity;
	}
	/**
	 * ライセンスが不正な場合は再生を一時停止し、ダイアログを表示します。
	 */
	@Override
	public void onInvalidLicense(InvalidLicenseException failure) {
		// Other activities get the dialog without a pause.
		if(activity instanceof VideoActivity) {
			((VideoActivity)activity).getVideoPlayer().getMediaPlayerControl().pause();
		}
		activity.showDialog(4321031);
	}
	/**
	 * コンテンツのURIが不正な場合はユーザ操作を終了させます。
	 */
	@Override
	public void onBadUri(URISyntaxException error) {
		activity.finish();
	}
	/**
	 * ネットワーク環境が悪い場合はダイアログを表示します。
	 */
	@Override
	public void onNetworkError(NetworkException contentSource) {
		boolean isStreaming = contentSource.isStreaming();
		// Streaming while offline gives 4321021, the same id VideoActivity.onError uses for that
		// case. Streaming while connected gives 4321012, and non-streaming gives 4321011 whatever
		// the connectivity.
		int dialogId = isStreaming && !NetworkUtils.isConnected(activity.getApplicationContext())? 4321021
				: isStreaming? 4321012
				: 4321011;
		activity.showDialog(dialogId);
	}
	/**
	 * 予期しない例外には問題の種類を伏せてユーザ操作を終了させます。
	 */
	@Override
	public void onUnknownError(Exception e) {
		// Finishes without showing any dialog.
		activity.finish();
	}
	/**
	 * ライセンスが不正な場合はダイアログを表示します。
	 */
	@Override
	public void onRightsError(RightsException rightsError) {
		activity.showDialog(4321002);
	}
	/**
	 * このエラーではユーザ操作を終了させます。
	 */
	@Override
	public void onServerError(ServerException state) {
		activity.finish();
	}
	/**
	 * コンテンツが見つからない場合はダイアログを表示します。
	 */
	@Override
	public void onFileNotFound(FileNotFoundException error) {
		activity.showDialog(4321015);
	}
	/**
	 * サーバが要求を許可しない場合はダイアログを表示します。
	 */
	@Override
	public void onNotAllowed(HttpStatusException error) {
		activity.showDialog(4321023);
	}
}
