/*
 * Chooses the activity class that hosts navigation from a saved preference. isDrawerMode reads the
 * navigation preference, or the default navigation resource when none is stored, and compares it
 * with the drawer value. getLaunchActivity resolves the drawer or tab activity class named in
 * resources, passing a built-in class as the second argument. getTabModel wraps the result in an
 * ActivityTarget.
 */
package app.storage;

import S3.W_2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.browser.ActivityTarget;
import app.drawer.NavigationDrawerActivity;
import res.StringRes;
import app.util.ClassResolver;

import scala.runtime.AbstractFunction0;

import java.io.Serializable;

import jp.co.ixnerex.toaster.navigation.tab.BarTabActivity;

public class TabPreferences {
    private final Context context;
    private final SharedPreferences preferences;

    private boolean isDrawerMode() {
        String x = context.getString(StringRes.pref_key_navigation);

        // Reads the default navigation from resources each time it is applied; it is passed to p
        // together with the stored value.
        final class DefaultNavigationSupplier extends AbstractFunction0<String>
                implements Serializable {
            @Override
            public final String apply() {
                String navigation = getDefaultNavigation();
                return navigation;
            }

            public DefaultNavigationSupplier() {
                super();
            }
        }

        String mode = W_2.MODULE$.a(
                        getPreferences().getString(x, null))
                .p(new DefaultNavigationSupplier());
        String drawer = context.getString(StringRes.value_navigation_drawer);
        // A null mode matches only when the drawer resource is also null; any other mode needs an
        // exact string match.
        return (mode == null ? drawer == null : mode.equals(drawer) ? true : false);
    }

    private SharedPreferences getPreferences() {
        return preferences;
    }

    public ActivityTarget getTabModel() {
        return new ActivityTarget(getLaunchActivity());
    }

    public Class<? extends Activity> getLaunchActivity() {
        Class<? extends Activity> activityClass;
        if (isDrawerMode()) {
            String className = context.getString(StringRes.drawer_activity_class);
            // The class name comes from a string resource, and NavigationDrawerActivity.class is
            // passed alongside it; the tab branch does the same with BarTabActivity.
            activityClass = ClassResolver.resolve(className, NavigationDrawerActivity.class);
        } else {
            String className = context.getString(StringRes.tab_activity_class);
            activityClass = ClassResolver.resolve(className, BarTabActivity.class);
        }

        return activityClass;
    }

    public final String getDefaultNavigation() {
        String navigation = context.getString(StringRes.value_navigation_default);
        return navigation;
    }

    public TabPreferences(final Context context) {
        this.context = context;
        // Uses the default shared preferences, the same store ScreenOrientations reads, so the
        // navigation key sits beside the other settings.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
