/*
 * Seek bar filter for ViewUtils.bindSeekBar: it ignores the SeekBar it receives and answers with
 * q() of the bridge's mPlayer().toOption(), boxed.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.SeekBar;

import java.io.Serializable;

public final class PlayerReadyPredicate extends j4.j_2 implements Serializable {
    private final PlayerBridge bridge;

    public PlayerReadyPredicate(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final Object apply_2(Object v1) {
        return scala.runtime.BoxesRunTime.boxToBoolean(isPlayerReady((SeekBar) v1));
    }

    public final boolean isPlayerReady(SeekBar seekBar) {
        return bridge.mPlayer().toOption().q();
    }
}
