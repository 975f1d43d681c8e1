/*
 * Replays one stored progress value to an outer seek listener as a user change, reported against
 * the SeekStopHandler's bar. SeekStopHandler runs it over the controller's currentState before the
 * stop callback.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.SeekBar;

import java.io.Serializable;

public final class ProgressNotifier extends j4.h_2 implements Serializable {
    private final SeekStopHandler handler;
    private final SeekBar.OnSeekBarChangeListener listener;

    public ProgressNotifier(SeekStopHandler handler, SeekBar.OnSeekBarChangeListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final Object apply_2(Object o) {
        notifyProgress(scala.runtime.BoxesRunTime.unboxToInt(o));
        return scala.runtime.BoxedUnit.UNIT;
    }

    @Override
    public void apply$mcVI$sp(int i10) {
        // fromUser is passed as true, matching the user drags that SeekController recorded.
        this.listener.onProgressChanged(this.handler.seekBar, i10, true);
    }

    public final void notifyProgress(int progress) {
        apply$mcVI$sp(progress);
    }
}
