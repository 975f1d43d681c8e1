/*
 * Robolectric test that starts the drawer activity and checks that the tracker log gained an "app
 * screen PortalFragment" entry during that start.
 */
package app.browser;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

import analytics.Trackers;
import jp.co.ixnerex.toaster.castplayer.CastDrawerActivity;

/** The trackers the app sets up at start (R.array.trackers) get the browser tab's screen view. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsSetupTest {
    @Test
    public void namedTrackerGetsTheBrowserScreenView() {
        // Only entries added after this index are checked, since the shared log may already hold
        // entries from earlier tests.
        int before = Trackers.MODULE$.sent().size();
        ActivityController<CastDrawerActivity> controller = Robolectric.buildActivity(CastDrawerActivity.class).setup();
        try {
            // Runs queued main-thread work so posted screen-view reports are sent before the
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Trackers.MODULE$.sent().subList(before, Trackers.MODULE$.sent().size())
                    .contains("app screen PortalFragment"));
        } finally {
            // Ends the lifecycle even when the assertion fails.
            controller.pause().stop().destroy();
        }
    }
}
