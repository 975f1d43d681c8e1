package views;

import android.view.View;

/**
 * A view's visibility from a flag: shown, or gone.
 */
public final class Visibility {
    public static final Visibility MODULE$ = new Visibility();

    private Visibility() {
    }

    public int of(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }
}
