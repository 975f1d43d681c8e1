package systemui;

import android.view.View;

/**
 * Sets the system UI visibility flags of one view.
 */
public final class SystemUiVisibilitySetter {
    private final View view;

    public SystemUiVisibilitySetter(View view) {
        this.view = view;
    }

    @SuppressWarnings("deprecation")
    public void set(int flags) {
        view.setSystemUiVisibility(flags);
    }
}
