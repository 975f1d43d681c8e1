/*
 * Static helpers that run the host's superclass callback first and then pass the event to the
 * drawer toggle, if there is one, through function objects applied by foreach or exists.
 */
package ui.drawer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

public abstract class DrawerToggleSupport {
    public DrawerToggleSupport() {
    }

    public static void onPostCreate(final DrawerActivity host, final Bundle savedInstanceState) {

        host.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onPostCreate(savedInstanceState);
        host.drawerToggle().foreach(new SyncStateFunction(host));
    }

    public static void onConfigChanged(final DrawerActivity host, final Configuration nextConfig) {

        host.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onConfigurationChanged(nextConfig);
        host.drawerToggle().foreach(new DrawerConfigFunction(host, nextConfig));
    }

    public static boolean onOptionsItemSelected(final DrawerActivity host, final MenuItem item) {

        // The toggle is asked first; the superclass handler runs only when there is no toggle or
        // it returns false, because || stops at the first true.
        return host.drawerToggle().exists(new MenuItemFunction(host, item)) ||
                host.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onOptionsItemSelected(item);
    }

    public static void init(final DrawerActivity host) {
    }

    public static boolean isOpen(final DrawerActivity host, androidx.fragment.app.Fragment fragment) {
        return host.isDrawerOpen();
    }
}
