/*
 * Wraps an androidx WindowInsetsControllerCompat for a window and hides or shows the system bars
 * together. The factories turn a view into its Activity by unwrapping ContextWrapper layers, then
 * use that activity's window, returning null when no Activity or window is found.
 */
package app.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * System ui controller backed by the window insets controller of a {@link Window}.
 */
class WindowSystemUiController implements SystemUiController {
    private final WindowInsetsControllerCompat insetsController;
    private WindowSystemUiController(WindowInsetsControllerCompat controller) {
        insetsController = controller;
    }

    static SystemUiController forActivity(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                return forWindow(window);
            }
        }
        return null;
    }

    static SystemUiController forView(View view) {
        if (view == null) {
            return null;
        }

        return forActivity(findActivity(view.getContext()));
    }

    static SystemUiController forWindow(Window window) {
        // Uses the window's decor view; each call builds a new wrapper.
        return wrap(WindowCompat.getInsetsController(window, window.getDecorView()));
    }

    static SystemUiController wrap(WindowInsetsControllerCompat controller) {
        return new WindowSystemUiController(controller);
    }

    private static Activity findActivity(Context context) {
        // Recurses through getBaseContext until an Activity appears; a context that is neither an
        // Activity nor a ContextWrapper ends the search with null.
        if (context instanceof Activity) {
            return (Activity)context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper)context).getBaseContext());
        }
        return null;
    }

    @Override
    public void clear() {
        // do nothing
    }

    @Override
    public void hide() {
        // systemBars groups the status and navigation bars, so both change at once.
        insetsController.hide(WindowInsetsCompat.Type.systemBars());
    }

    @Override
    public void show() {
        insetsController.show(WindowInsetsCompat.Type.systemBars());
    }
}
