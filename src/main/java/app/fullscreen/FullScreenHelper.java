/*
 * Base class that keeps one view, a full-screen flag and the current system UI controller, and
 * rebuilds that controller whenever the view or mode changes. attachView and setFullScreenMode
 * both go through applyView, which detaches the listener and clears the old controller before
 * asking the provider for a new one. Subclasses choose whether bars start shown and react when
 * they return in full-screen mode.
 */
package app.fullscreen;

import android.view.View;

import systemui.SystemUiVisibilityListener;
import systemui.SystemUiVisibilityListenerBinder;

public abstract class FullScreenHelper implements FullScreenModeSetter, SystemUiController {
    private final SystemUiVisibilityListenerBinder visibilityHelper = new SystemUiVisibilityListenerBinder();
    private final SystemUiVisibilityListener visibilityListener = new SystemUiVisibilityListener() {
        // Starts true and is never reset on rebinding, so onUiVisible fires only on a
        // hidden-to-shown change, not on the first report.
        private boolean uiVisible = true;

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // Only the navigation-hiding bit counts; e.g. visibility 6 reads as hidden, 4 as
            // visible.
            boolean visible = (visibility
                    // SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    & (1 << 1)) == 0;
            boolean prevUiVisible = uiVisible;
            uiVisible = visible;
            if (visible && !prevUiVisible) {
                onUiVisible();
            }
        }
    };

    private View view;
    private boolean fullScreenMode;
    /**
     * Until the first applyView, calls reach the no-op controller the default provider returns for
     * a null view.
     */
    private SystemUiController controller = DefaultControllerProvider.getDefaultController();
    private ControllerProvider providerFactory = DefaultControllerProvider.DEFAULT;

    public FullScreenHelper() {
        this(false);
    }

    public FullScreenHelper(boolean initialFullScreenMode) {
        fullScreenMode = initialFullScreenMode;
    }

    private void applyView(View newView, boolean fullScreen) {
        // This and clear act on the previous view and controller, before either field is replaced.
        visibilityHelper.bind(view, null);
        clear();
        view = newView;
        fullScreenMode = fullScreen;
        // Outside full-screen mode the provider gets null, which with the default provider gives a
        // no-op controller.
        controller = providerFactory.createController(fullScreen ? newView : null);
        if (fullScreen) {
            visibilityHelper.bind(newView, visibilityListener);
        }
        if (isUiVisibleByDefault()) {
            show();
        } else {
            hide();
        }
    }

    public View getView() {
        return view;
    }

    public boolean isFullScreenMode2() {
        return fullScreenMode;
    }

    protected abstract boolean isUiVisibleByDefault();

    /**
     * see {@link SystemUiController#clear()}.
     */
    @Override
    public void clear() {
        controller.clear();
    }

    /**
     * Called when the system ui becomes visible again in full-screen mode.
     */
    protected abstract void onUiVisible();

    /**
     * Attaches a view, keeping the current full-screen mode.
     */
    public void attachView(View newView) {
        applyView(newView, fullScreenMode);
    }

    /**
     * Set custom controller factory; null restores the default one.
     */
    public void setControllerProvider(ControllerProvider p) {
        // Takes effect only at the next attachView or setFullScreenMode; the current controller is
        // kept.
        providerFactory = p != null ? p : DefaultControllerProvider.DEFAULT;
    }

    /**
     * see {@link SystemUiController#hide()}.
     */
    @Override
    public void hide() {
        controller.hide();
    }

    @Override
    public void setFullScreenMode(boolean fullScreen) {
        // Keeps the current view, possibly null, and rebuilds the controller for the new mode.
        applyView(view, fullScreen);
    }

    /**
     * see {@link SystemUiController#show()}.
     */
    @Override
    public void show() {
        controller.show();
    }
}
