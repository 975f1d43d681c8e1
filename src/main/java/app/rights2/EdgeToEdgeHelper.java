/*
 * Turns on edge-to-edge drawing and installs a window-insets listener on a view, but only on API
 * level 35 or higher; on older versions both methods do nothing. createDefault builds the listener
 * from a builder whose inset types also include the soft keyboard.
 */
package app.rights2;

import android.os.Build;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import insets.InsetsHandler;
import insets.InsetsListenerBuilder;

public class EdgeToEdgeHelper implements EdgeToEdgeStrategy {

    private final OnApplyWindowInsetsListener insetsListener;

    public EdgeToEdgeHelper(OnApplyWindowInsetsListener insetsListener) {
        this.insetsListener = insetsListener;
    }

    public static EdgeToEdgeStrategy createDefault() {
        InsetsListenerBuilder builder = new InsetsListenerBuilder();
        // OR-ing keeps the builder's existing inset types and adds the keyboard's.
        builder.types |= WindowInsetsCompat.Type.ime();
        builder.handler = new InsetsHandler.Default();
        OnApplyWindowInsetsListener insetsListener = builder.build();
        return new EdgeToEdgeHelper(insetsListener);
    }

    @Override
    public void enableEdgeToEdge(ComponentActivity activity) {
        if (isSupported()) {
            EdgeToEdge.enable(activity);
        }
    }

    @Override
    public void applyInsets(ComponentActivity activity, View view) {
        // A null view or listener skips the install instead of failing.
        if (isSupported() && view != null && insetsListener != null) {
            ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
        }
    }

    public boolean isSupported() {
        return (35 <= Build.VERSION.SDK_INT);
    }

}
