package jp.co.ixnerex.toaster.castplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Waits.await;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.R;
import app.cast.CastTestDevice;
import app.media.parse.PlaybackConfig;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastDevices;

import jp.co.ixnerex.cencplayerlib.castplayer.ExpandedControlActivity;
import jp.co.ixnerex.cencplayerlib.player.PlayerScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Cast player screen: its cast button, and casting the video it plays.
 */
@RunWith(RobolectricTestRunner.class)
public class CastPlayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private static final String MOVIE = "https://media.example/movie.mpd";
    private CastPlayerActivity activity;

    @After
    public void stop() {
        CastTestDevice.reset();
    }

    /** Opens the screen; its player is built once the app-update check has called back. */
    private void open(String url) throws InterruptedException {
        PlaybackConfig config = new PlaybackConfig();
        config.setUrl(url);
        config.getContentInfo().setTitle("Movie");
        Intent intent = new Intent(app, CastPlayerActivity.class)
                .putExtra("movie", config.toRequest(app))
                .putExtra("position", 0L)
                .putExtra("app_params", config);
        activity = Robolectric.buildActivity(CastPlayerActivity.class, intent).setup().get();
        await(() -> null != PlayerScreens.player(activity));
    }

    @Test
    public void theCastButtonShowsWhileADeviceIsAround() throws Exception {
        open(MOVIE);
        View button = activity.findViewById(R.id.castButton);
        assertEquals(View.GONE, button.getVisibility());

        CastDevices.connect("Living room TV");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void theCastButtonSendsTheVideoToTheDeviceAndOpensTheExpandedController() throws Exception {
        CastDevices.connect("Living room TV");
        open(MOVIE);

        activity.findViewById(R.id.castButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MediaInfo media = CastTestDevice.client(app).getMediaInfo();
        assertEquals(MOVIE, media.getContentId());
        assertEquals("Movie", media.getMetadata().getString("com.google.android.gms.cast.metadata.TITLE"));
        assertEquals(ExpandedControlActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void localContentIsNotCast() throws Exception {
        CastDevices.connect("Living room TV");
        open("file:///sdcard/Movies/movie.mpd");

        activity.findViewById(R.id.castButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(CastTestDevice.client(app).getMediaInfo());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("myalert").isAdded());
    }
}
