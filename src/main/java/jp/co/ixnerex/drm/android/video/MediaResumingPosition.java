/*
 * Immutable snapshot of a playback position and a play flag, used to resume playback. Snapshots
 * come from a live player, from a saved Bundle, or from a previous snapshot given a new position.
 * saveTo writes the two keys that fromBundle reads back. restore seeks the player, then starts or
 * pauses it; it starts only when the snapshot was playing and the keyguard does not restrict
 * input. restoreAndShow additionally shows the controller.
 */
package jp.co.ixnerex.drm.android.video;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.MediaController;
import android.widget.MediaController.MediaPlayerControl;

import res.StringRes;

/**
 * 再生位置を保存および復元します。
 */
public class MediaResumingPosition {

	public MediaResumingPosition() {
		// Default snapshot: position 0, playing.
		this(0, true);
	}

	public MediaResumingPosition(int bufferPosition, boolean isPlaying) {
		startPosition = 0;
		seekPosition = bufferPosition;
		playing = isPlaying;
	}

	private final int startPosition;//stub項目
	/**
	 * 再生停止の位置
	 */
	private final int seekPosition;
	public int getSeekPosition() {
		if (playing) {
			// startPosition is always 0, so while playing a negative position is clamped, e.g. -5
			// becomes 0; when paused the raw value is returned.
			return (seekPosition > startPosition)? seekPosition: startPosition;
		}
		return seekPosition;
	}
	private final boolean playing;
	/**
	 * 再生中かを返します。
	 * @return 再生中の場合true
	 */
	public boolean isPlaying() {
		return playing;
	}

	private boolean canResume(Context context) {
		if (!isPlaying()) {
			return false;
		}
		KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
		// Even a playing snapshot is restored paused while the keyguard restricts input.
		return !keyguardManager.inKeyguardRestrictedInputMode();
	}

	/**
	 * 新たにポジションを明示して{@link MediaResumingPosition}を取得します。
	 * @param prev 復元元となる以前のポジション
	 * @param currentPosition 復元する再生位置
	 * @return 新しい位置情報を持った{@link MediaResumingPosition}
	 */
	public static MediaResumingPosition withPosition(MediaResumingPosition prev, int currentPosition) {
		// A null prev counts as playing, so the new snapshot starts playback by default.
		return new MediaResumingPosition(
				currentPosition, prev == null || prev.isPlaying());
	}

	public static MediaResumingPosition fromBundle(Bundle savedInstanceState) {
		// A missing key gives position 0 (the getInt default) and playing true.
		return new MediaResumingPosition(
			savedInstanceState.getInt(BUNDLE_KEY_SEEK_POSITION),
			savedInstanceState.getBoolean(BUNDLE_KEY_IS_PLAYING, true));
	}

	public static MediaResumingPosition fromPlayer(MediaPlayerControl player) {
		return new MediaResumingPosition(player.getCurrentPosition(), player.isPlaying());
	}

	private static boolean applyPlayState(MediaPlayerControl player, boolean play) {
		// Returns true without touching the player when it is already in the wanted state;
		// otherwise reports whether the change took effect at once.
		if (player.isPlaying() == play) {
			return true;
		}
		if (play) {
			player.start();
		} else {
			player.pause();
		}
		return player.isPlaying() == play;
	}

	private static boolean applySeek(MediaPlayerControl player, int position) {
		// A position at or past the duration fails without seeking, e.g. 60000 on a 60000 ms clip.
		if (player.getDuration() <= position) {
			return false;
		}
		if (player.getCurrentPosition() == position) {
			return true;
		}
		player.seekTo(position);
		// Succeeds only if the player reports exactly the target right after seekTo.
		return player.getCurrentPosition() == position;
	}

	public boolean restore(Context context, MediaPlayerControl player) {
		// The non-short-circuit & runs applyPlayState even when the seek fails; the result is true
		// only if both steps succeeded.
		return applySeek(player, getSeekPosition()) & applyPlayState(player, canResume(context));
	}

	public boolean restoreAndShow(Context context, MediaPlayerControl player, MediaController anchor) {
		boolean success = restore(context, player);
		if (anchor != null) {
			if (player.isPlaying()) {
				// Integer.parseInt throws NumberFormatException if the stored preference is not a
				// number.
				anchor.show(Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
						.getString(context.getString(StringRes.key_media_controller_timeout), "3000")));
			} else {
				// show(0) keeps the controller up while paused; while playing the controller
				// timeout of the settings screen applies (3 s until one is chosen).
				anchor.show(0);
			}
		}
		return success;
	}

	private static final String BUNDLE_KEY_SEEK_POSITION = "jp.co.ixnerex.drm.android.video.MediaResumingPosition.seek_position";

	private static final String BUNDLE_KEY_IS_PLAYING = "jp.co.ixnerex.drm.android.video.MediaResumingPosition.is_playing";

	public void saveTo(Bundle outState) {
		// Saves the raw seekPosition, not the clamped value from getSeekPosition.
		outState.putInt(BUNDLE_KEY_SEEK_POSITION, seekPosition);
		outState.putBoolean(BUNDLE_KEY_IS_PLAYING, playing);
	}
}
