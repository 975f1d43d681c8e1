/*
 * Builds a new ControllerPanel for its controller via ControllerInitializer.createLayoutModel each
 * time apply runs; attachLayouts passes one to p on the optional panel.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.MediaController;

import java.io.Serializable;

import scala.runtime.AbstractFunction0;

public final class LayoutModelFactory extends AbstractFunction0<ControllerPanel> implements Serializable {
    private final MediaController controller;

    @Override
    public final ControllerPanel apply() {
        return ControllerInitializer.MODULE$.createLayoutModel(this.controller);
    }

    public LayoutModelFactory(MediaController controller) {
        this.controller = controller;
    }
}
