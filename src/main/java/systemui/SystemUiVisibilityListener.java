package systemui;

import android.view.View;

/**
 * Told when a view's system UI visibility changes.
 */
@SuppressWarnings("deprecation")
public interface SystemUiVisibilityListener extends View.OnSystemUiVisibilityChangeListener {
}
