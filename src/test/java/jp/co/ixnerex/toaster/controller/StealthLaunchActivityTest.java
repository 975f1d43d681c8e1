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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.ixnerex.toaster.castplayer.CastDrawerActivity;

/**
 * The invisible entry for links and shared videos: a link the link handler takes runs there,
 * anything else goes on to the navigation host; the entry closes either way.
 */
@RunWith(RobolectricTestRunner.class)
public class StealthLaunchActivityTest {

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    private static Intent route(Intent intent) {
        Activity entry = Robolectric.buildActivity(StealthLaunchActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void linksGoToTheLinkHandlerAndOtherIntentsToTheHost() {
        Intent browser = route(new Intent(Intent.ACTION_VIEW,
                Uri.parse("jp.co.ixnerex.toaster-external.browse:http://127.0.0.1:18080/news")));
        assertEquals("http://127.0.0.1:18080/news", browser.getDataString());
        assertEquals(null, browser.getComponent());

        Intent video = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("http://127.0.0.1:18080/movie.mp4"), "video/mp4");
        Intent host = route(video);
        assertEquals(CastDrawerActivity.class.getName(), host.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/movie.mp4", host.getDataString());
    }
}
