/*
 * Picks a system UI controller by a flag fixed at construction: in full-screen mode the default
 * provider's controller for the view, otherwise the window insets controller of the view's
 * Activity.
 */
package app.fullscreen;

import android.view.View;

public class AdaptiveControllerProvider implements ControllerProvider {
    private final boolean fullScreen;

    public AdaptiveControllerProvider(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public SystemUiController createController(View textureView) {
        SystemUiController controller;
        if (fullScreen) {
            controller = DefaultControllerProvider.DEFAULT.createController(textureView);
        } else {
            controller = WindowSystemUiController.forView(textureView);
            // forView gives null for a null view or one with no Activity behind it; the no-op
            // fallback keeps the result non-null.
            if (controller == null) {
                controller = DefaultControllerProvider.getDefaultController();
            }
        }
        return controller;
    }
}
