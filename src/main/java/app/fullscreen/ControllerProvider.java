package app.fullscreen;

import android.view.View;

/**
 * Creates system ui controllers for a view.
 */
public interface ControllerProvider {
    /**
     * The view may be null; the default provider then returns a no-op controller.
     */
    SystemUiController createController(View textureView);
}
