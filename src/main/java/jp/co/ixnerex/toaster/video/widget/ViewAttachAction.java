/*
 * When run, binds a controller's buttons inside a view through ButtonMappings.bindButtons, using
 * the ViewAttachFunction's controller; apply returns BoxedUnit.UNIT.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.view.View;

import java.io.Serializable;

import j4.c_2;
import scala.runtime.BoxedUnit;

public final class ViewAttachAction extends c_2 implements Serializable {
    private final ViewAttachFunction outer;
    private final View view;

    public final void run() {
        apply$mcV$sp();
    }

    @Override
    public final Object apply() {
        run();
        return BoxedUnit.UNIT;
    }

    @Override
    public void apply$mcV$sp() {
        ButtonMappings.MODULE$.bindButtons(this.outer.controller, this.view);
    }

    public ViewAttachAction(ViewAttachFunction outer, View view) {
        // getClass() makes a null outer fail here with NullPointerException instead of when run.
        outer.getClass();
        this.outer = outer;
        this.view = view;
    }
}
