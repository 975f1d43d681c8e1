package res;

import app.R;

/**
 * Menus read by name.
 */
public final class Menus {
    public static final int reloadSetting = R.menu.reload_setting;
}
