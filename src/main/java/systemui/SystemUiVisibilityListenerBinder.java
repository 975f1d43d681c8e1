package systemui;

import android.view.View;

/**
 * Sets a view's system UI visibility listener; a null view is skipped.
 */
public final class SystemUiVisibilityListenerBinder {
    @SuppressWarnings("deprecation")
    public void bind(View view, SystemUiVisibilityListener listener) {
        if (view != null) {
            view.setOnSystemUiVisibilityChangeListener(listener);
        }
    }
}
