package ui;

import android.view.View;

/**
 * View visibility from a flag: shown is VISIBLE, not shown is GONE.
 */
public final class VisibilityCodes {
    public static final VisibilityCodes MODULE$ = new VisibilityCodes();

    private VisibilityCodes() {
    }

    public int of(boolean shown) {
        return shown ? View.VISIBLE : View.GONE;
    }
}
