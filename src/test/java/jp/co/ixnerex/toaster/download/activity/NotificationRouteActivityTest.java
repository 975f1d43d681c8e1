package jp.co.ixnerex.toaster.download.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Waits.frames;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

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

import app.R;
import app.drawer.NavigationDrawerActivity;
import app.notify.NotifyConfig;
import jp.co.ixnerex.cencplayerlib.offline.service.NotificationActionFactory;
import jp.co.ixnerex.toaster.castplayer.CastDrawerActivity;

/**
 * A tap on the download notification: the app's notification action opens the router, which
 * hands the notification's extras to the navigation host, which shows the Downloads page while
 * downloading and the Library page once downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRouteActivityTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
    }

    /** Closes the host, so its library pages stop listening to the offline services. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private static String pageTitle(Activity host) {
        final ViewPager pager = host.findViewById(R.id.pager);
        return pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString();
    }

    /** Taps a notification whose content intent is the given one; returns the page shown. */
    private String tap(NavigationDrawerActivity host, Intent notification) {
        final Activity router = Robolectric.buildActivity(NotificationRouteActivity.class, notification).setup().get();
        assertTrue(router.isFinishing());
        final Intent toHost = shadowOf(router).getNextStartedActivity();
        assertEquals(CastDrawerActivity.class.getName(), toHost.getComponent().getClassName());
        host.onNewIntent(toHost);
        frames(host);
        return pageTitle(host);
    }

    @Test
    public void theNotificationOpensTheDownloadsOrTheLibraryPage() {
        final ActivityController<CastDrawerActivity> controller = Robolectric.buildActivity(CastDrawerActivity.class).setup();
        started.add(controller);
        final NavigationDrawerActivity host = controller.get();
        frames(host);

        final NotificationActionFactory actions = NotifyConfig.CREATOR.from(app).getActionFactory().get();
        final Intent ongoing = actions.getActivityIntentForOngoing(app);
        assertEquals(NotificationRouteActivity.class.getName(), ongoing.getComponent().getClassName());
        assertEquals("Downloads", tap(host, ongoing));
        assertEquals("Library", tap(host, actions.getActivityIntentForCompleted(app)));
    }
}
