package ui.drawer;

import android.view.MenuItem;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class MenuItemFunction extends j_2 implements Serializable {

    private final MenuItem item;

    public MenuItemFunction(DrawerActivity host, MenuItem item) {

        this.item = item;
    }

    @Override
    public final Object apply(Object o) {

        // Used with exists, so apply must return the result of onOptionsItemSelected, wrapped by
        // BoxesRunTime.boxToBoolean, for the item captured here.
        return BoxesRunTime.boxToBoolean(invokeOn((androidx.appcompat.app.ActionBarDrawerToggle) o));
    }

    public final boolean invokeOn(androidx.appcompat.app.ActionBarDrawerToggle toggle) {

        return toggle.onOptionsItemSelected(this.item);
    }
}
