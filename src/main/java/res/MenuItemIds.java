package res;

import app.R;

/**
 * Menu item ids of the video player menu.
 */
public final class MenuItemIds {
    public static final int about = R.id.about;
    public static final int lock_orientation = R.id.lock_orientation;
    public static final int settings = R.id.settings;
    public static final int unlock_orientation = R.id.unlock_orientation;
}
