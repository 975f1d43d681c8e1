/*
 * Moves an existing MediaController out of its parent into a panel of an inflated layout, which
 * FullScreenWrapper wraps with the controller before it is added to that same parent.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

public class ControllerPanel {

    public final PanelFrameLayout panel;

    public final ControllerTouchHandler state;

    public final MediaController controller;
    public final Context context;
    public final ViewGroup parent;

    // MediaController を親から外し、インフレートしたレイアウト内のパネルへ付け替えます。
    public ControllerPanel(int layoutId, int panelId, MediaController controller) {
        this.controller = controller;
        this.state = new ControllerTouchHandler(controller);
        this.context = controller.getContext();
        // The parent must be read before removeView, after which getParent returns null, and the
        // controller must be detached before panel.addView, since a view can have only one parent.
        this.parent = (ViewGroup) controller.getParent();
        parent.removeView(controller);
        parent.addView(FullScreenWrapper.wrap(
                context,
                LayoutInflater.from(context).inflate(layoutId, null),
                controller
        ));
        this.panel = (PanelFrameLayout) findViewById(panelId);
        panel.addView(controller);
    }

    public View findViewById(int id) {
        return this.parent.findViewById(id);
    }
}
