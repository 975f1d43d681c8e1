package jp.co.ixnerex.cencplayerlib.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.parse.MediaRequest;
import app.media.parse.PlaybackConfig;
import jp.co.ixnerex.toaster.video.VideoPlayerActivity;
import server.ContentServer;

/**
 * The hub: a playback link from outside resolved against the content server stand-in, and the
 * player the launchers pick started with the result.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerHubTest {
    private final ContentServer content = new ContentServer();

    @Before
    public void setUp() throws Exception {
        content.start();
        content.publish("/media/tone.wav", "audio/wav", ContentServer.wavTone(1));
        content.publish("/content/tone.json", "application/json", "{\"media_url\":\"" + content.url("/media/tone.wav")
                + "\",\"metadata\":{\"title\":\"Tone\"},\"heartbeat\":{\"start_position\":\"90\"}}");
    }

    @After
    public void tearDown() {
        content.stop();
    }

    @Test
    public void links_startThePlayerTheLaunchersPickWithTheResolvedContent() throws Exception {
        String documents = URLEncoder.encode("[\"" + content.url("/content/tone.json") + "\"]", "UTF-8");
        Intent started = PlayerScreens.playerIntent("fancy:///castle/?default_urls=" + documents);
        // the media3 player (or the Cast-capable one the app's config names)
        assertTrue(PlayerActivity.class.isAssignableFrom(Class.forName(started.getComponent().getClassName())));
        MediaRequest movie = started.getParcelableExtra("movie");
        assertEquals(content.url("/media/tone.wav"), movie.audioUrl);
        assertEquals("Tone", ((PlaybackConfig) started.getSerializableExtra("app_params")).getContentInfo().getTitle());
        assertEquals(90000L, started.getLongExtra("position", 0));

        // an .mp4 goes to the VideoView player, whose launcher scores above the default one
        started = PlayerScreens.playerIntent("plain:" + content.url("/media/movie.mp4"));
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Uri.parse(content.url("/media/movie.mp4")), started.getData());
    }
}
