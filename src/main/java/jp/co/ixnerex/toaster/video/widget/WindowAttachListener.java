/*
 * Callbacks that PanelFrameLayout invokes with itself on window attach and detach.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.view.View;

public interface WindowAttachListener {
    void onViewAttachedToWindow(View view);

    void onViewDetachedFromWindow(View view);
}
