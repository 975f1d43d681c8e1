/*
 * Starts BarTabActivity with the navigation preference set to tab. It then sends tab intents that
 * carry a "tag" and a "timeStamp", and reads the selected page's title from the ViewPager. Each
 * intent gets one second of looper time before the title is read. One test covers the starting
 * intent and three later ones, in order.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.R;
import jp.co.ixnerex.toaster.navigation.tab.BarTabActivity;

/**
 * The tab requests that reach the tab host as intents: the one that starts it is routed too, and
 * a stale or unknown one leaves the tab as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteHandlerTest {
    private ActivityController<BarTabActivity> controller;

    @Before
    public void setUp() {
        // Cleared before each test, so only this setting carries into the host.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear()
                .putString("navigation", "tab").commit();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String tabTitle() {
        ViewPager pager = controller.get().findViewById(R.id.pager);
        return pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString();
    }

    private static Intent tab(String tag, long stamp) {
        return new Intent(RuntimeEnvironment.getApplication(), BarTabActivity.class)
                .putExtra("tag", tag).putExtra("timeStamp", stamp);
    }

    @Test
    public void theStartingIntentSelectsItsTabAndStaleOrUnknownOnesAreIgnored() {
        // The starting intent is routed like the later ones: DOWNLOAD selects "Downloads".
        controller = Robolectric.buildActivity(BarTabActivity.class, tab("DOWNLOAD", System.currentTimeMillis()))
                .setup();
        idle();
        assertEquals("Downloads", tabTitle());

        // Stamped 5 s in the past, this request is stale and the tab stays.
        controller.newIntent(tab("LIBRARY", System.currentTimeMillis() - 5000));
        idle();
        assertEquals("Downloads", tabTitle());

        // An unknown tag also leaves the tab as it is.
        controller.newIntent(tab("NO_SUCH_TAB", System.currentTimeMillis()));
        idle();
        assertEquals("Downloads", tabTitle());

        // A request 4 s old is still taken, while 5 s was not.
        controller.newIntent(tab("HELP", System.currentTimeMillis() - 4000));
        idle();
        assertEquals("Help", tabTitle());
    }
}
