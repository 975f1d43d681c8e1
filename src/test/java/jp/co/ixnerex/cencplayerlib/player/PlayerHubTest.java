package jp.co.ixnerex.cencplayerlib.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.ixnerex.toaster.video.VideoPlayerActivity;
import server.ContentServer;

/**
 * The hub: a playback link from outside resolved against the content server stand-in, and the
 * player the launchers pick started with the result.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerHubTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentServer content = new ContentServer();

    @Before
    public void setUp() throws Exception {
        content.start();
        content.publish("/content/movie.json", "application/json",
                "{\"media_url\":\"" + content.url("/media/movie.mp4") + "\",\"metadata\":{\"title\":\"Movie\"}}");
    }

    @After
    public void tearDown() {
        content.stop();
    }

    private Intent open(String link) throws InterruptedException {
        PlayerHub hub = Robolectric.buildActivity(PlayerHub.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        assertTrue(hub.isFinishing());
        Intent started = null;
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        return started;
    }

    @Test
    public void castleLink_startsThePlayerTheLaunchersPickWithTheResolvedContent() throws Exception {
        String documents = URLEncoder.encode("[\"" + content.url("/content/movie.json") + "\"]", "UTF-8");
        Intent started = open("fancy:///castle/?default_urls=" + documents);

        // an .mp4 goes to the VideoView player, whose launcher scores above the default one
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Uri.parse(content.url("/media/movie.mp4")), started.getData());
    }
}
