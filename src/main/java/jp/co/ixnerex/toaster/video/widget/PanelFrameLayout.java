/*
 * FrameLayout that tells each WindowAttachListener in its list, in list order, when it is attached
 * to or detached from a window, passing itself.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class PanelFrameLayout extends FrameLayout {
    private ArrayList<WindowAttachListener> listeners = new ArrayList<>();

    public PanelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void dispatchWindowAttachment(boolean detached) {
        ArrayList<WindowAttachListener> listeners = this.listeners;
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            WindowAttachListener wa = listeners.get(i);
            if (detached) {
                wa.onViewDetachedFromWindow(this);
            } else {
                wa.onViewAttachedToWindow(this);
            }
        }
    }

    @Override // android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners run after super, so the view is already attached when they are told.
        dispatchWindowAttachment(false);
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        // Listeners run before super, while the view is still attached to the window.
        dispatchWindowAttachment(true);
        super.onDetachedFromWindow();
    }
}
