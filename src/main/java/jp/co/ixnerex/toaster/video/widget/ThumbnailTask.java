/*
 * No-argument task that ThumbnailController.start runs through m4.g_2.MODULE$.a().e; running it
 * binds the control bar's seek bar via ViewUtils.bindSeekBar, so exceptions from binding end up in
 * that call's result.
 */
package jp.co.ixnerex.toaster.video.widget;

import java.io.Serializable;

public final class ThumbnailTask extends j4.c_2 implements Serializable {
    private final ControlBarView state;

    public ThumbnailTask(ControlBarView state) {
        this.state = state;
    }

    public final void runTask() {
        apply$mcV$sp();
    }

    @Override
    public final Object apply() {
        runTask();
        return scala.runtime.BoxedUnit.UNIT;
    }

    @Override
    public void apply$mcV$sp() {
        ViewUtils.MODULE$.bindSeekBar(state);
    }
}
