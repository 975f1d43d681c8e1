/*
 * Updates a download-progress overlay over a playing video. Its state is read from OfflineState's
 * shared maps, keyed by the movie's useServerPayload. run first checks that the player is
 * buffering or ready and that the movie has a server name and payload, then requires the
 * completion flag for that key. It then reads the stored position for the key, shows the bar and
 * percentage, and pauses and seeks back once playback has reached that position.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import app.download.OfflineState;

import app.media.parse.PlayerManager;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

import jp.co.ixnerex.cencplayerlib.offline.StringIds;

public class OfflineProgressiveDownloadStateRunnable implements Runnable {

    private Context context;
    private PlayerManager playerController;
    private View progressView;
    private ProgressBar progressBar;
    private TextView progressText;

    private boolean isPlayerReady() {

        if (null == playerController) {
            skip();
            return false;
        }

        if (null == playerController.getPlayer()) {
            skip();
            return false;
        }

        // 2: バッファリング中, 3: 再生準備完了
        int state = playerController.getPlayer().getPlaybackState();
        // Only playback states 2 and 3 let the check continue.
        if (2 != state
                && 3 != state) {
            skip();
            return false;
        }

        if (null == playerController.getMovie()) {
            skip();
            return false;
        }

        if (null == playerController.getMovie().useServerName
                || -1 == playerController.getMovie().useServerPayload) {
            return false;
        }

        return true;
    }

    private boolean isDownloadComplete() {
        // A missing or false completion flag hides a visible overlay once and shows a short toast,
        // and run then stops.
        Boolean state = OfflineState.completionStates.get(playerController.getMovie().useServerPayload);
        if (null != state && state) {
            return true;
        }

        if (View.VISIBLE == progressView.getVisibility()) {
            progressView.setVisibility(View.GONE);
            Toast.makeText(context, StringIds.downloadUnavailableText, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private boolean isPositionReached(Integer position) {
        if (playerController.getPlayer().getCurrentPosition()
                < (playerController.getPlayer().getDuration() / 100L) * (position - 5)) {
            skip();
            return false;
        }
        return true;
    }

    private void updateProgress(Integer position) {
        if (View.VISIBLE != progressView.getVisibility()) {
            progressView.setVisibility(View.VISIBLE);
            progressBar.setMax(100);
        }

        Pair<Long, Long> pair = OfflineState.progressValues.get(playerController.getMovie().useServerPayload);
        if (null == pair) {
            return;
        }

        // The secondary value is first/second as a percentage, capped at 100. The text is
        // truncated to one decimal, so 1234/5000 gives 24.68 and shows 24.6%.
        double per = (double) pair.first / (double) pair.second * 100;
        per = (100 < per) ? 100 : per;

        // The primary bar shows the stored position, whose scale matches the bar's maximum of 100.
        progressBar.setProgress(position);
        progressBar.setSecondaryProgress((int) per);

        String progress = new BigDecimal(String.valueOf(per))
                .setScale(1, RoundingMode.DOWN)
                .toPlainString() + "%";
        progressText.setText(progress);
    }

    private void skip() {
    }

    private void seekToProgress(Integer position) {
        playerController.getPlayer().setPlayWhenReady(false);
        // Pauses and seeks to one second before the threshold. With the example above, that is
        // 270000 - 1000 = 269000 ms.
        playerController.getPlayer().seekTo((playerController.getPlayer().getDuration() / 100L) * (position - 5) - 1000L);
    }

    @Override
    public void run() {

        if (!(isPlayerReady() && isDownloadComplete()))
            return;

        Integer position = OfflineState.positions.get(playerController.getMovie().useServerPayload);
        if (null == position) {
            skip();
            return;
        }

        updateProgress(position);

        // Once playback reaches the threshold it is pulled back below it, so it does not run ahead
        // of the stored position.
        if (isPositionReached(position)) {
            seekToProgress(position);
            skip();
            return;
        }

    }
}
