package options;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Static bodies for {@link OptionsMenuContainer.OptionsMenuHost}.
 */
public final class OptionsMenuHelper {
    private OptionsMenuHelper() {
    }

    /** Called from the host's constructor; the host holds no state of the helper's. */
    public static void attach(OptionsMenuContainer.OptionsMenuHost host) {
    }

    public static boolean handleOptionsItem(OptionsMenuContainer.OptionsMenuHost host, MenuItem item) {
        return host.handleOrientationMenuItem(item);
    }

    public static boolean handlePrepareOptionsMenu(OptionsMenuContainer.OptionsMenuHost host, Menu menu) {
        return host.updateMenuItems(menu);
    }
}
