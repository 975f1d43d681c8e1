package ui;

import android.view.View;

/**
 * Adds system UI visibility flags to a view.
 */
public final class ViewSystemUiSetter {
    private final View view;

    public ViewSystemUiSetter(View view) {
        this.view = view;
    }

    @SuppressWarnings("deprecation")
    public void setFlags(int flags) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() | flags);
    }
}
