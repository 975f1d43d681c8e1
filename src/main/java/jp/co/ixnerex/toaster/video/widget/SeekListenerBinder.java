/*
 * Last step of ViewUtils.bindSeekBar: it installs a SeekController, built from the player bridge
 * and the control bar, as the SeekBar's change listener.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.SeekBar;

import java.io.Serializable;

public final class SeekListenerBinder extends j4.j_2 implements Serializable {
    private final ControlBarView state;
    private final PlayerBridge holder;

    public SeekListenerBinder(ControlBarView state, PlayerBridge holder) {
        this.state = state;
        this.holder = holder;
    }

    @Override
    public final Object apply_2(Object v1) {
        attachListener((SeekBar) v1);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void attachListener(SeekBar seekBar) {
        // A SeekBar holds a single change listener, so this replaces any listener that is already
        // set.
        seekBar.setOnSeekBarChangeListener(new SeekController(holder, state));
    }
}
