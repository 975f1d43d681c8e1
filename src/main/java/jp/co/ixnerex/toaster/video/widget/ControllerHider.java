/*
 * Per-controller callback that asks its VideoSourceHolder to run initController; apply_2 returns
 * BoxedUnit.UNIT so the callback can be used where a function returning a value is expected.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.MediaController;

import java.io.Serializable;

public final class ControllerHider extends j4.j_2 implements Serializable {

    private final VideoSourceHolder host;

    public ControllerHider(VideoSourceHolder host) {
        this.host = host;
    }

    @Override
    public final Object apply_2(Object o) {
        hideController((MediaController) o);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void hideController(MediaController newController) {
        this.host.initController();
    }
}
