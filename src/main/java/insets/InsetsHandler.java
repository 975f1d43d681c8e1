package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Applies window insets of some types to a view.
 */
public interface InsetsHandler {
    WindowInsetsCompat handle(View view, WindowInsetsCompat insets, int types);

    /** Pads the view by the insets, which it consumes. */
    class Default implements InsetsHandler {
        @Override
        public WindowInsetsCompat handle(View view, WindowInsetsCompat insets, int types) {
            Insets padding = insets.getInsets(types);
            view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            return WindowInsetsCompat.CONSUMED;
        }
    }
}
