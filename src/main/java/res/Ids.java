package res;

import app.R;

/**
 * View ids, and the row layouts of the drawer kinds (BROWSER, LIBRARY, HELP). app.res.Ids is the
 * same holder: its users import this one.
 */
public final class Ids {
    public static final int BROWSER = R.layout.drawer_item_browser;
    public static final int HELP = R.layout.drawer_item_help;
    public static final int LIBRARY = R.layout.drawer_item_library;
    public static final int browserPortal = R.id.browserPortal;
    public static final int drawerLayout = R.id.drawerLayout;
    public static final int drawerList = R.id.drawerList;
    public static final int firstName = R.id.firstName;
    public static final int pager = R.id.pager;
    public static final int portalHome = R.id.portalHome;
    public static final int secondName = R.id.secondName;
}
