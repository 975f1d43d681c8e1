/*
 * Host contract for drawer handling: an optional ActionBarDrawerToggle, the drawer's open state,
 * and hooks to the superclass's onPostCreate, onConfigurationChanged and onOptionsItemSelected,
 * which DrawerToggleSupport calls together with the toggle.
 */
package ui.drawer;

import S3.V_2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

public interface DrawerActivity extends Overlaid{
    public abstract V_2<androidx.appcompat.app.ActionBarDrawerToggle> drawerToggle();

    public abstract boolean isDrawerOpen();

    public abstract void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onPostCreate(Bundle bundle);

    public abstract void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onConfigurationChanged(Configuration configuration);

    public abstract boolean jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onOptionsItemSelected(MenuItem menuItem);

}
