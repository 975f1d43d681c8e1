/*
 * Creates FullScreenDialogFragment instances for a view and a dismiss action, and exposes the
 * shared FullScreenController. The static initializer runs the private constructor. That
 * constructor sets INSTANCE and reads FullScreenController.INSTANCE, which initializes that class
 * first.
 */
package app.webview;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class FullScreenFactory {
    public static FullScreenFactory INSTANCE;
    private final FullScreenDialogFragment.FullScreenController controller;

    static {
        new FullScreenFactory();
    }

    public FullScreenDialogFragment.FullScreenController getController() {
        return this.controller;
    }

    public DialogFragment createFragment(View view, scala.Function0<scala.runtime.BoxedUnit> onDismissAction) {
        return new FullScreenDialogFragment(view, onDismissAction);
    }

    private FullScreenFactory() {
        INSTANCE = this;
        this.controller = FullScreenDialogFragment.FullScreenController.INSTANCE;
    }
}
