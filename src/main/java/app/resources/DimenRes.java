package app.resources;

import app.R;

/**
 * The browser entry's menu (the browser menu).
 */
public final class DimenRes {
    public static final int entry_menu = R.menu.browser_menu;
}
