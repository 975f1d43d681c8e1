package res;

import app.R;

/**
 * Menus read by name. app.res.MenuRes is the same holder: its users import this one.
 */
public final class MenuRes {
    public static final int common = R.menu.common;
    public static final int selector = R.menu.selector;
    public static final int video_player = R.menu.video_player;
}
