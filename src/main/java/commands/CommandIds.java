package commands;

import app.R;

/**
 * The browser fragment's options menu (the browser menu).
 */
public final class CommandIds {
    public static final int COMMAND_FILTER = R.menu.browser_menu;
}
