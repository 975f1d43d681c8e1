package jp.co.ixnerex.toaster.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.ixnerex.toaster.castplayer.CastDrawerActivity;
import testing.Delivery;

/**
 * The invisible entry that links reach through the manifest: a link the link handler takes runs
 * there, any other goes on to the navigation host; the entry closes either way.
 */
@RunWith(RobolectricTestRunner.class)
public class StealthLaunchActivityTest {

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    private static Intent route(String link) {
        Activity entry = Delivery.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link))).get();
        assertEquals(StealthLaunchActivity.class, entry.getClass());
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void linksGoToTheLinkHandlerAndOtherLinksToTheHost() {
        Intent browser = route("jp.co.ixnerex.toaster-external.browse:http://127.0.0.1:18080/news");
        assertEquals("http://127.0.0.1:18080/news", browser.getDataString());
        assertEquals(null, browser.getComponent());

        // a content server link without an action in its "#intent:" fragment
        Intent host = route("http://127.0.0.1:18080/start/#top");
        assertEquals(CastDrawerActivity.class.getName(), host.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/start/#top", host.getDataString());
    }
}
