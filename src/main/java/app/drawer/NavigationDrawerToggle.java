/*
 * Drawer toggle that keeps the action bar title and focus in step with the controller's pager. The
 * title is the pager adapter's title for the current page. Closing the drawer gives focus back to
 * the pager; opening it ends any action mode and focuses the drawer view.
 */
package app.drawer;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import res.Drawables;
import res.StringRes;

import ui.drawer.DrawerToggle;

public final class NavigationDrawerToggle extends DrawerToggle {
    private final NavigationDrawerController controller;

    @Override
    public CharSequence getContentTitle() {
        return this.controller.getPager().getAdapter().getPageTitle(this.controller.getPager().getCurrentItem());
    }

    @Override
    public void onDrawerClosed(final View v) {
        super.onDrawerClosed(v);
        this.controller.getPager().requestFocus();
    }

    @Override
    public void onDrawerOpened(final View view) {
        super.onDrawerOpened(view);
        this.controller.closeActionMode();
        view.requestFocus();
    }

    public NavigationDrawerToggle(final NavigationDrawerController controller) {
        // Reads the drawer layout from the controller, so the controller's constructor must have
        // set it first.
        super((AppCompatActivity)controller.activity, controller.getDrawerLayout(), Drawables.drawerIndicator, StringRes.drawerOpen, StringRes.drawerClose);
        this.controller = controller;
        this.typicalInit(Drawables.actionBarIcon, this.typicalInit$default$2());
    }
}
