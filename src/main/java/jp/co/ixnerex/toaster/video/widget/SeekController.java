/*
 * Seek bar listener that turns a drag into a preview. While the user drags, it maps the bar's
 * progress to a time, writes that time into the thumbnail bar, loads a thumbnail for each image
 * and holds back the raw progress. The drag progress itself does not go to the outer seek
 * listener: the start and stop events are forwarded through player.mSeekListener(), and on release
 * SeekStopHandler replays the last progress there. currentState holds that pending progress;
 * nextState holds the frame retriever that CurrentThumbnailsThunk creates when refreshState needs
 * it.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.T_2;
import S3.V_2;
import S3.b0_2;
import S3.u0_2;

import android.widget.MediaController;
import android.widget.SeekBar;

import java.io.Serializable;

import text.Formats;

public class SeekController implements SeekBar.OnSeekBarChangeListener {

    private final PlayerBridge player;

    public final ControlBarView controls;

    /**
     * Last user progress from onProgressChanged; SeekStopHandler reads it and then resets it to
     * T_2.MODULE$.
     */
    private V_2<Object> currentState;

    private V_2<VideoFrameRetriever> nextState;

    public void setNextState(V_2<VideoFrameRetriever> value) {
        this.nextState = value;
    }

    public V_2<Object> getCurrentState() {
        return this.currentState;
    }

    public void setCurrentState(V_2<Object> value) {
        this.currentState = value;
    }

    public V_2<VideoFrameRetriever> getNextState() {
        return this.nextState;
    }

    public SeekController(PlayerBridge player, ControlBarView controls) {
        this.player = player;
        this.controls = controls;
        this.currentState = (V_2<Object>) (V_2) T_2.MODULE$;
        this.nextState = (V_2<VideoFrameRetriever>) (V_2) T_2.MODULE$;
    }

    /**
     * i10 is a time position, not bar progress, because ProgressForwarder converts before calling.
     * Each thumbnail ImageView gets a ThumbnailRefresher carrying that position.
     */
    public void updateProgressText(int i10) {
        Formats.Formatter stringForTime = this.player.stringForTime();
        Object[] objArr = new Object[1];
        b0_2 predef = b0_2.MODULE$;
        objArr[0] = predef.F(i10);
        this.controls.setTimeText((String) stringForTime.apply(predef.j(objArr)));
        this.controls.findThumbnailViews().foreach(new ThumbnailRefresher(this, i10));
    }

    public V_2<VideoFrameRetriever> refreshState() {
        return getNextState().s(new CurrentThumbnailsThunk());
    }

    // Loads the thumbnails for the current source when none are available yet.
    private final class CurrentThumbnailsThunk extends scala.runtime.AbstractFunction0<V_2<VideoFrameRetriever>> implements Serializable {
        public CurrentThumbnailsThunk() {
        }

        @Override
        public final V_2<VideoFrameRetriever> apply() {
            SeekController.this.setNextState(ThumbnailLoadState.MODULE$.createRetriever(SeekController.this.controls.getViewHost().context));
            return SeekController.this.getNextState();
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int i10, boolean z10) {
        // Only user drags count; a progress set by code changes neither currentState nor the
        // preview.
        if (z10) {
            setCurrentState(new u0_2<>(scala.runtime.BoxesRunTime.boxToInteger(i10)));
            this.player.mPlayer().get().foreach(new ProgressForwarder(seekBar, i10));
        }
    }

    private final class ProgressForwarder extends j4.j_2 implements Serializable {
        private final SeekBar bar;
        private final int progress;

        public ProgressForwarder(SeekBar bar, int i10) {
            this.bar = bar;
            this.progress = i10;
        }

        @Override
        public final Object apply_2(Object o) {
            seekToProgress((MediaController.MediaPlayerControl) o);
            return scala.runtime.BoxedUnit.UNIT;
        }

        public final void seekToProgress(MediaController.MediaPlayerControl player) {
            // Scales progress to the duration in long arithmetic so large durations do not
            // overflow int. For example, duration 7200000, progress 500 and max 1000 give 3600000,
            // while the product 3600000000 would not fit in an int.
            SeekController.this.updateProgressText((int) (((long) player.getDuration() * this.progress) / this.bar.getMax()));
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The outer listener hears about the start first; the bar is then shown, inflated from its
        // stub if needed.
        this.player.mSeekListener().get().foreach(new StartTrackingForwarder(seekBar));
        this.controls.showBar(true);
    }

    private final class StartTrackingForwarder extends j4.j_2 implements Serializable {
        private final SeekBar c;

        public StartTrackingForwarder(SeekBar seekBar) {
            this.c = seekBar;
        }

        @Override
        public final Object apply_2(Object o) {
            notifyStartTracking((SeekBar.OnSeekBarChangeListener) o);
            return scala.runtime.BoxedUnit.UNIT;
        }

        public final void notifyStartTracking(SeekBar.OnSeekBarChangeListener listener) {
            listener.onStartTrackingTouch(this.c);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Thumbnail state is reset and the bar hidden before the outer listener gets the replayed
        // progress and the stop event.
        ThumbnailLoadState.MODULE$.reset();
        this.controls.showBar(false);
        this.player.mSeekListener().get().foreach(new SeekStopHandler(this, seekBar));
    }
}
