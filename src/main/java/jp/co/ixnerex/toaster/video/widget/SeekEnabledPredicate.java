/*
 * Seek bar filter that ViewUtils.bindSeekBar applies with filterNot: it ignores the SeekBar and
 * reports q() of the bridge's mSeekListener().toOption(), so true keeps the bar from being bound.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.SeekBar;

import java.io.Serializable;

public final class SeekEnabledPredicate extends j4.j_2 implements Serializable {
    private final PlayerBridge bridge;

    public SeekEnabledPredicate(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final Object apply_2(Object v1) {
        return scala.runtime.BoxesRunTime.boxToBoolean(canSeek((SeekBar) v1));
    }

    public final boolean canSeek(SeekBar seekBar) {
        return bridge.mSeekListener().toOption().q();
    }
}
