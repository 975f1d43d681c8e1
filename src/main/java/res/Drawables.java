package res;

import app.R;

/**
 * Drawables read by name.
 */
public final class Drawables {
    public static final int actionBarHome = R.drawable.action_bar_home;
    public static final int actionBarIcon = R.drawable.action_bar_icon;
    public static final int drawerIndicator = R.drawable.drawer_indicator;
    public static final int portalIcon = R.drawable.portal_icon;
    // Read as a title string (the start page URL) by the portal tab, not as art.
    public static final int portalStart = R.string.portal_start;
}
