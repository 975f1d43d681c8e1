/*
 * Starts the drawer host through CastDrawerActivity and checks four things: its sections, its
 * options menu, its handling of a settings result, and a command intent sent by IntentLauncher.
 * Each start() sets up an activity, records its controller and lets frames run so that the pager
 * and the drawer settle. tearDown pauses, stops and destroys every recorded controller. setUp
 * clears the default shared preferences, so each test begins like a first start with no navigation
 * style stored. Page and row titles are read from the adapters, not from drawn views, so they do
 * not depend on layout.
 */
package app.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Waits.frames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.R;
import app.deeplink.IntentLauncher;
import jp.co.ixnerex.toaster.castplayer.CastDrawerActivity;
import jp.co.ixnerex.toaster.misc.AboutPrefActivity;
import jp.co.ixnerex.toaster.misc.SettingsActivity;
import jp.co.ixnerex.toaster.navigation.tab.BarTabActivity;

/**
 * The drawer host as SelectorActivity starts it: its sections, the options menu, the return from
 * settings and the commands other screens send it.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerActivityTest {
    /**
     * Holds every controller that start() builds, including the second host in the options-menu
     * test, so that tearDown can destroy all of them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Context context;

    /** Closes the hosts, so their library pages stop listening to the offline services' broadcasts. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the preferences are empty before any activity reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
    }

    /** The drawer host the launcher starts (the resources name its Cast form). */
    private NavigationDrawerActivity start() {
        // The launcher's subclass is built and handed back as its NavigationDrawerActivity base
        // type; frames(host) then lets the first page and the drawer state settle.
        ActivityController<CastDrawerActivity> controller = Robolectric.buildActivity(CastDrawerActivity.class).setup();
        started.add(controller);
        NavigationDrawerActivity host = controller.get();
        frames(host);
        return host;
    }

    /**
     * Builds a fresh row view from the adapter with no view to reuse, so the text can be read
     * whether or not the ListView has laid out its rows.
     */
    private static String rowText(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1)).getText().toString();
    }

    /**
     * Reads the title of the page the pager is showing from the pager's adapter, which the test
     * compares with the drawer row it chose.
     */
    private static String pageTitle(Activity host) {
        ViewPager pager = host.findViewById(R.id.pager);
        return pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString();
    }

    @Test
    public void drawerListsTheSectionsAndSwitchesThePage() {
        NavigationDrawerActivity host = start();
        ListView list = host.findViewById(R.id.drawerList);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Browser", rowText(list, 0));
        assertEquals("Library", rowText(list, 1));
        assertEquals("Downloads", rowText(list, 2));
        assertEquals("Help", rowText(list, 3));
        // storage not chosen yet: the drawer stays open on a first start
        assertTrue(host.isDrawerOpen());

        // Clicks position 2 with id 2, which is the Downloads row; frames lets the pager switch
        // pages and the drawer close before the checks.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        frames(host);
        assertEquals("Downloads", pageTitle(host));
        assertFalse(host.isDrawerOpen());
        assertEquals("Downloads", host.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void optionsMenuOpensSettingsAboutHelpAndQuits() {
        NavigationDrawerActivity host = start();
        ShadowActivity shadow = shadowOf(host);

        shadow.clickMenuItem(R.id.menu_about);
        assertEquals(AboutPrefActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadow.clickMenuItem(R.id.menu_help);
        frames(host);
        assertEquals("Help", pageTitle(host));

        // Settings is started for a result, and the same recorded intent is used to feed results
        // back twice.
        shadow.clickMenuItem(R.id.menu_settings);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        // coming back with the same navigation style keeps this host
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertFalse(host.isFinishing());
        // the style changed to tabs: the tab host starts and this one closes
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("navigation", "tab").commit();
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(BarTabActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());

        // A fresh host is started because the first one is already finishing.
        NavigationDrawerActivity other = start();
        shadowOf(other).clickMenuItem(R.id.menu_quit);
        assertTrue(other.isFinishing());
    }

    @Test
    public void commandsFromOtherScreensSelectTheirSection() {
        NavigationDrawerActivity host = start();
        // IntentLauncher only starts an activity; the test takes the intent from the shadow and
        // hands it to onNewIntent itself, as the running host would receive it.
        new IntentLauncher(host).openDownloadItem(-1L);
        Intent toHost = shadowOf(host).getNextStartedActivity();
        host.onNewIntent(toHost);
        frames(host);
        assertEquals("Downloads", pageTitle(host));
    }
}
