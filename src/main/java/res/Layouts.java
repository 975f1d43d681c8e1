package res;

import app.R;

/**
 * Layouts read by name. app.res.Layouts is the same holder: its users import this one.
 */
public final class Layouts {
    public static final int drawerActivity = R.layout.drawer_activity;
    public static final int namesDialog = R.layout.names_dialog;
    public static final int portal = R.layout.portal;
}
