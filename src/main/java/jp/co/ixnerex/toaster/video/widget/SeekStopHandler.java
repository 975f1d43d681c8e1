/*
 * Finishes a drag for one outer seek listener: it replays the held progress, clears it and then
 * reports the stop.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.T_2;
import S3.V_2;

import android.widget.SeekBar;

import java.io.Serializable;

public final class SeekStopHandler extends j4.j_2 implements Serializable {
    private final SeekController controller;
    public final SeekBar seekBar;

    public SeekStopHandler(SeekController controller, SeekBar seekBar) {
        this.controller = controller;
        this.seekBar = seekBar;
    }

    @Override
    public final Object apply_2(Object o) {
        notifyStop((SeekBar.OnSeekBarChangeListener) o);
        return scala.runtime.BoxedUnit.UNIT;
    }

    /**
     * Order matters: the listener sees the final onProgressChanged before onStopTrackingTouch, and
     * clearing currentState here means the next drag starts with no held value.
     */
    public final void notifyStop(SeekBar.OnSeekBarChangeListener listener) {
        this.controller.getCurrentState().foreach(new ProgressNotifier(this, listener));
        this.controller.setCurrentState((V_2) T_2.MODULE$);
        listener.onStopTrackingTouch(this.seekBar);
    }
}
