package options;

import android.view.Menu;
import android.view.MenuItem;

/**
 * An activity whose options menu is handled in steps: OptionsMenuHelper hands each item and each
 * menu preparation to the host's handlers.
 */
public interface OptionsMenuContainer {
    interface OptionsMenuHost {
        /** Handles an item, passing what it does not know on to the next handler. */
        boolean handleOrientationMenuItem(MenuItem item);

        /** Brings the menu's items up to date before it shows. */
        boolean updateMenuItems(Menu menu);
    }
}
