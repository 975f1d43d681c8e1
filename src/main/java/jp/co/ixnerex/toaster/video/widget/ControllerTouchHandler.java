/*
 * Shows the held MediaController whenever its touch listener receives any touch event; a null
 * controller makes showController do nothing.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;

public class ControllerTouchHandler {
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ControllerTouchHandler.this.showController();
            // Returning true consumes every event, so the touched view's own onTouchEvent handling
            // does not run.
            return true;
        }
    };
    private final MediaController controller;

    public ControllerTouchHandler(MediaController controller) {
        this.controller = controller;
    }

    public void showController() {
        MediaController mediaController = this.controller;
        if (mediaController != null) {
            mediaController.show();
        }
    }
}
