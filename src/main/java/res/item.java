package res;

import app.R;

/**
 * Menus of the browser screens.
 */
public final class item {
    public static final int browser_menu = R.menu.browser_menu;
}
