/*
 * Unit-returning zero-argument function that ControllerHelper.registerReadyCallback hands to
 * setOnReady; apply runs runAction, which calls apply$mcV$sp, then returns BoxedUnit.UNIT.
 */
package jp.co.ixnerex.toaster.video.widget;

import java.io.Serializable;

public final class ActionThunk extends j4.c_2 implements Serializable {

    public ActionThunk(MediaControllerHost host) {
    }

    public final void runAction() {
        apply$mcV$sp();
    }

    @Override
    public void apply$mcV$sp() {
        // 何もしない
    }

    @Override
    public Object apply() {
        runAction();
        return scala.runtime.BoxedUnit.UNIT;
    }
}
