/*
 * Runs for each view that ControlOverlay.showOverlay produces. It binds the controller's buttons
 * into the view through ViewAttachAction, then either finishes wiring the view or hides the
 * overlay.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.view.View;
import android.widget.MediaController;

import java.io.Serializable;

import j4.j_2;
import scala.runtime.BoxedUnit;
import l4.c_2;
import l4.f_2;
import l4.n_2;
import m4.g_2;
import logging.NotificationBus;

public final class ViewAttachFunction extends j_2<View, Object> implements Serializable {
    public final MediaController controller;
    private final ControllerPanel layoutModel;
    private final ControlOverlay layoutHelper;

    public ViewAttachFunction(MediaController controller, ControllerPanel layoutModel, ControlOverlay layoutHelper) {
        this.controller = controller;
        this.layoutModel = layoutModel;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Runs the button binding and branches on the type of the result. n_2 means the binding
     * completed. f_2 means it failed. Any other type throws scala.MatchError.
     */
    @Override
    public final Object apply_2(View view) {
        c_2 result = g_2.MODULE$.a().e(new ViewAttachAction(this, view));
        if (result instanceof n_2) {
            // Only on success is the previous button layout hidden and the panel state's touch
            // listener set, so a failed bind leaves the view's listener unchanged.
            ButtonMappings.MODULE$.hidePrevButtonLayout(this.controller);
            view.setOnTouchListener(this.layoutModel.state.touchListener);
            return BoxedUnit.UNIT;
        }
        if (!(result instanceof f_2)) {
            throw new scala.MatchError(result);
        }
        Throwable e = (Throwable)((f_2) result).d();
        NotificationBus.report("HappyLayoutMaster", this.controller).getClass();
        // On failure the overlay is hidden, and whatever hideOverlay returns becomes this
        // function's result.
        return this.layoutHelper.hideOverlay();
    }
}
