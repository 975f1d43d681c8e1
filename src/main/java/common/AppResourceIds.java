package common;

import app.R;

/**
 * Themes, ids and layouts read by name. app.player.AppResourceIds, app.resource.ids.AppResourceIds,
 * styles.AppResourceIds and theme.AppResourceIds are the same holder: their users import this one.
 */
public final class AppResourceIds {
    public static final class Ids {
        public static final int root = R.id.root;
        public static final int miniControllerStub = R.id.miniControllerStub;
    }

    public static final class Layouts {
        public static final int detail = R.layout.detail;
    }

    public static final class Styles {
        public static final int appTheme = R.style.AppTheme;
    }

    public static final class style {
        public static final int appTheme = R.style.AppTheme;
        public static final int preference_theme = R.style.PreferenceTheme;
    }

    public static final class theme {
        public static final int styleRes = R.style.AppTheme;
    }

    public static final class preferenceTheme {
        public static final int resId = R.style.PreferenceTheme;
    }
}
