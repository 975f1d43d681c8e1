package insets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Builds an insets listener that hands the insets of its types to its handler. The types start
 * with the system bars.
 */
public class InsetsListenerBuilder {
    public int types = WindowInsetsCompat.Type.systemBars();
    public InsetsHandler handler = new InsetsHandler.Default();

    public OnApplyWindowInsetsListener build() {
        final int types = this.types;
        final InsetsHandler handler = this.handler;
        return (view, insets) -> handler.handle(view, insets, types);
    }
}
