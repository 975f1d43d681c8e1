package theme;

import app.R;

/**
 * The app theme, applied by the settings screens.
 */
public final class Styles {
    public static final class Toaster {
        public static final int THEME = R.style.AppTheme;
    }
}
