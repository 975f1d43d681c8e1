/*
 * Drives CastPlayerActivity under Robolectric by two routes: open() builds it from an Intent
 * carrying a PlaybackConfig, and openLink() serves a JSON content document and its media from a
 * local ContentServer, then reaches the screen through a link. Cast state is set with
 * CastDevices.connect and read back through CastTestDevice. stop() resets that device state, stops
 * the server and destroys any screen opened by link after each test. Tests idle the main looper
 * after clicks and connections, so queued main-thread work runs before they assert.
 */
package jp.co.ixnerex.toaster.castplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Waits.await;
import static jp.co.ixnerex.cencplayerlib.player.PlayerScreens.played;
import static jp.co.ixnerex.cencplayerlib.player.PlayerScreens.runUntil;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.media3.exoplayer.hls.HlsManifest;

import app.R;
import app.cast.CastTestDevice;
import app.media.parse.PlaybackConfig;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastDevices;

import jp.co.ixnerex.cencplayerlib.castplayer.ExpandedControlActivity;
import jp.co.ixnerex.cencplayerlib.player.PlayerScreens;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

/**
 * The Cast player screen, the one a playback link opens: its cast button, casting the video it
 * plays, the stream types it plays and picture-in-picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CastPlayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private static final String MOVIE = "https://media.example/movie.mpd";
    /**
     * Set by open() or openLink(). Tests read it only after one of them has run.
     */
    private CastPlayerActivity activity;
    /**
     * Started only by openLink(). Tests publish files to it before that call.
     */
    private final ContentServer content = new ContentServer();
    /**
     * Holds a controller only for screens opened by link, so stop() can pause, stop and destroy
     * them.
     */
    private ActivityController<?> linked;

    @After
    public void stop() {
        // open() never sets linked, so screens it builds skip this teardown.
        if (linked != null) {
            linked.pause().stop().destroy();
        }
        content.stop();
        // Resets the Cast test device, so a connection or loaded MediaInfo from one test does not
        // reach the next.
        CastTestDevice.reset();
    }

    /** Publishes a content document naming the media and opens it through a castle link. */
    private void openLink(String mediaPath) throws Exception {
        content.start();
        // The document names the media by its URL on this same server and gives the title, so the
        // screen fetches both the document and the media from here.
        content.publish("/content/movie.json", "application/json",
                "{\"media_url\":\"" + content.url(mediaPath) + "\",\"metadata\":{\"title\":\"Movie\"}}");
        PlayerScreens.addPassThroughDecoder();
        // The document URL goes into a JSON array, URL-encoded, as the default_urls query value,
        // so its own colon and slashes stay inside that one parameter.
        linked = PlayerScreens.open("fancy:///castle/?default_urls="
                + URLEncoder.encode("[\"" + content.url("/content/movie.json") + "\"]", "UTF-8"));
        // The cast fails the test with a ClassCastException if the link opens some other activity.
        activity = (CastPlayerActivity) linked.get();
    }

    /** MP3 frames of silence (MPEG-1 layer III, 128 kbit/s, 48 kHz, mono: 384 bytes, 24 ms each). */
    private static byte[] mp3Silence(int frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            // Each frame is a 4-byte header followed by 380 zero bytes.
            byte[] frame = new byte[384];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x94;
            frame[3] = (byte) 0xC0;
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    /** Opens the screen; its player is built once the app-update check has called back. */
    private void open(String url) throws InterruptedException {
        PlaybackConfig config = new PlaybackConfig();
        config.setUrl(url);
        config.getContentInfo().setTitle("Movie");
        // The same config is sent twice: once as a request under movie and once as itself under
        // app_params, with start position 0.
        Intent intent = new Intent(app, CastPlayerActivity.class)
                .putExtra("movie", config.toRequest(app))
                .putExtra("position", 0L)
                .putExtra("app_params", config);
        activity = Robolectric.buildActivity(CastPlayerActivity.class, intent).setup().get();
        // setup() returning is not enough, because the player only exists after the update check
        // calls back, so this waits until PlayerScreens finds it.
        await(() -> null != PlayerScreens.player(activity));
    }

    @Test
    public void theCastButtonShowsWhileADeviceIsAround() throws Exception {
        open(MOVIE);
        View button = activity.findViewById(R.id.castButton);
        // With no device connected, the button starts hidden.
        assertEquals(View.GONE, button.getVisibility());

        CastDevices.connect("Living room TV");
        // Idling lets the change in device availability reach the button.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void theCastButtonSendsTheVideoToTheDeviceAndOpensTheExpandedController() throws Exception {
        // Connected before open, so the screen starts with a device already available.
        CastDevices.connect("Living room TV");
        open(MOVIE);

        activity.findViewById(R.id.castButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The URL given to open() becomes the device's content id, and the config's title becomes
        // its metadata title.
        MediaInfo media = CastTestDevice.client(app).getMediaInfo();
        assertEquals(MOVIE, media.getContentId());
        assertEquals("Movie", media.getMetadata().getString("com.google.android.gms.cast.metadata.TITLE"));
        // After handing the video over, the screen starts the expanded controller and finishes
        // itself.
        assertEquals(ExpandedControlActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void localContentIsNotCast() throws Exception {
        CastDevices.connect("Living room TV");
        // With a file URL the device gets no media, and an alert fragment tagged myalert is shown
        // instead.
        open("file:///sdcard/Movies/movie.mpd");

        activity.findViewById(R.id.castButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(CastTestDevice.client(app).getMediaInfo());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("myalert").isAdded());
    }

    @Test
    public void anHlsLinkWithoutAMediaTypePlaysAsHls() throws Exception {
        content.publish("/media/movie.m3u8", "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n"
                + "#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:2.0,\nmovie.mp3\n#EXT-X-ENDLIST\n");
        // 84 frames of 24 ms give 2016 ms of audio (84 × 384 = 32256 bytes), just over the 2.0 s
        // that the playlist's single segment declares.
        content.publish("/media/movie.mp3", "audio/mpeg", mp3Silence(84));
        openLink("/media/movie.m3u8");

        runUntil(() -> played(PlayerScreens.player(activity)));
        // An HlsManifest shows an HLS source was chosen, though neither the link nor the document
        // states a media type.
        assertTrue(PlayerScreens.player(activity).getCurrentManifest() instanceof HlsManifest);
    }

    @Test
    public void leavingThePlayerEntersPictureInPicture() throws Exception {
        // The picture-in-picture feature is declared before the screen opens, so the screen sees
        // it from the start.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        content.publish("/media/tone.wav", "audio/wav", ContentServer.wavTone(3));
        openLink("/media/tone.wav");
        // Picture-in-picture support must also be declared for this activity in the manifest.
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, CastPlayerActivity.class), 0)
                .supportsPictureInPicture());
        assertNull("no action bar over the player", activity.getSupportActionBar());

        // userLeaving triggers the user-leave callback, which the screen answers by entering
        // picture-in-picture.
        linked.userLeaving();
        assertTrue(activity.isInPictureInPictureMode());
    }
}
