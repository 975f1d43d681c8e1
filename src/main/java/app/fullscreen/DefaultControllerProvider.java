/*
 * Supplies system UI controllers that write visibility flag words for a view through
 * SystemUiVisibilitySetter, or a controller that ignores every call when there is no view; DEFAULT
 * and getDefaultController are how other classes get them.
 */
package app.fullscreen;

import android.view.View;

import systemui.SystemUiVisibilitySetter;

public class DefaultControllerProvider implements ControllerProvider {
    public static final ControllerProvider DEFAULT = new DefaultControllerProvider();

    protected static class ViewController implements SystemUiController {
        /**
         * Combined value 1024 | 512 | 256 = 1792; show writes exactly this and hide adds to it.
         */
        private static int flagsMask =
                (1 << 10) // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | (1 << 9) // SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | (1 << 8) // SYSTEM_UI_FLAG_LAYOUT_STABLE
                ;

        private final SystemUiVisibilitySetter uiHelper;

        public ViewController(View view) {
            uiHelper = new SystemUiVisibilitySetter(view);
        }

        @Override
        public void clear() {
            // Writing 0 also drops the layout flags that show keeps.
            uiHelper.set(0);
        }

        @Override
        public void hide() {
            // Adds bits 1, 2 and 4 to the mask, so the word written is 1799.
            uiHelper.set(flagsMask
                    | (1 << 0) // SYSTEM_UI_FLAG_LOW_PROFILE
                    | (1 << 1) // SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | (1 << 2) // SYSTEM_UI_FLAG_FULLSCREEN
            );
        }

        @Override
        public void show() {
            uiHelper.set(flagsMask);
        }
    }

    protected static class NoOpController implements SystemUiController {
        @Override
        public void clear() {}

        @Override
        public void hide() {}

        @Override
        public void show() {}
    }

    protected DefaultControllerProvider() {}

    public static SystemUiController getDefaultController() {
        // A null view always takes the no-op branch, so each call returns a new NoOpController.
        return DEFAULT.createController(null);
    }

    @Override
    public SystemUiController createController(View view) {
        if (view == null) {
            // Just placeholder for fullscreen mode is off.
            return new NoOpController();
        }
        // A new controller per call; instances are not shared between views.
        return new ViewController(view);
    }
}
