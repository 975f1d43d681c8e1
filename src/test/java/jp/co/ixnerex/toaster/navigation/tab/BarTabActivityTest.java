/*
 * Starts BarTabActivity with navigation set to tab and drives its ViewPager tabs and options menu.
 * After each action it idles the main looper for a second, then reads the current page title.
 * Every controller it starts is kept, including the second host started in the last test, so
 * tearDown can destroy them all. Settings is started for a result: when it returns RESULT_OK after
 * navigation was switched to drawer, the host starts CastDrawerActivity and finishes.
 */
package jp.co.ixnerex.toaster.navigation.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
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

/**
 * The tab host as SelectorActivity starts it with the tab navigation style: its tabs, the options
 * menu and the return from settings.
 */
@RunWith(RobolectricTestRunner.class)
public class BarTabActivityTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Closes the hosts, so their library pages stop listening to the offline services' broadcasts. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        // Only the navigation key is set to tab; every other setting starts from its default.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear()
                .putString("navigation", "tab").commit();
    }

    private BarTabActivity start() {
        ActivityController<BarTabActivity> controller = Robolectric.buildActivity(BarTabActivity.class).setup();
        started.add(controller);
        BarTabActivity host = controller.get();
        idle();
        return host;
    }

    private static void idle() {
        // idleFor advances the clock by one second, so delayed tasks also run, not only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String tabTitle(Activity host) {
        ViewPager pager = host.findViewById(R.id.pager);
        return pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString();
    }

    @Test
    public void tabStripShowsTheSectionsAndSwitchesThem() {
        BarTabActivity host = start();
        ViewPager pager = host.findViewById(R.id.pager);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.append(pager.getAdapter().getPageTitle(i)).append('|');
        }
        // Four pages, in this order, with Browser shown first.
        assertEquals("Browser|Library|Downloads|Help|", titles.toString());
        assertEquals("Browser", tabTitle(host));

        // the strip's next title selects the next tab
        ViewGroup strip = host.findViewById(R.id.pager_tab_strip);
        // Clicking this title moves the pager one page on, from Browser to Library.
        strip.getChildAt(2).performClick();
        idle();
        assertEquals("Library", tabTitle(host));

        // a command from another screen selects its tab
        new IntentLauncher(host).openDownloadItem(-1L);
        // The launcher's intent is caught from the shadow and handed back through onNewIntent, as
        // if this same host received it.
        host.onNewIntent(shadowOf(host).getNextStartedActivity());
        idle();
        assertEquals("Downloads", tabTitle(host));
    }

    @Test
    public void optionsMenuOpensSettingsAboutHelpAndQuits() {
        BarTabActivity host = start();
        ShadowActivity shadow = shadowOf(host);

        shadow.clickMenuItem(R.id.menu_help);
        idle();
        // Help is a page of the pager, so the menu item selects it rather than starting an
        // activity.
        assertEquals("Help", tabTitle(host));

        shadow.clickMenuItem(R.id.menu_about);
        assertEquals(AboutPrefActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadow.clickMenuItem(R.id.menu_settings);
        // Settings is started for a result, and receiveResult below pairs the returned result with
        // this request.
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Switches navigation to drawer, as if the user changed it in settings before returning.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putString("navigation", "drawer").commit();
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(CastDrawerActivity.class.getName(), next.getComponent().getClassName());
        // With drawer navigation stored, the result makes the host start the drawer host and
        // finish itself.
        assertTrue(host.isFinishing());

        // A fresh host is needed because the first one is already finishing.
        BarTabActivity other = start();
        shadowOf(other).clickMenuItem(R.id.menu_quit);
        assertTrue(other.isFinishing());
    }
}
