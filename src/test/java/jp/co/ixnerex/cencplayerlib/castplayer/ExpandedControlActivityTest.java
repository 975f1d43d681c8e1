/*
 * Checks ExpandedControlActivity against a cast session from CastTestDevice. Its button slots seek
 * the remote player, and the "Stop casting" button hands the movie back to CastPlayerActivity at
 * the device's position. No hand-back happens when the movie played to its end or when another
 * sender loaded the media. Each test casts or loads first and only then builds the activity, so
 * the activity finds an active session.
 */
package jp.co.ixnerex.cencplayerlib.castplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import app.cast.CastTestDevice;
import app.media.parse.MediaRequest;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.framework.CastDevices;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import jp.co.ixnerex.toaster.castplayer.CastPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The expanded controller of the media being cast.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandedControlActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ExpandedControlActivity> controller;

    @After
    public void close() {
        // The activity is destroyed before the cast state is reset.
        controller.pause().stop().destroy();
        CastTestDevice.reset();
    }

    @Test
    public void theConfiguredSlotsSeekTheDevicesPlayerByThePlayersSteps() {
        RemoteMediaClient client = CastTestDevice.cast(app,
                CastTestDevice.movie("Movie", "https://media.example/movie.mpd"), 60000, false);
        controller = Robolectric.buildActivity(ExpandedControlActivity.class).setup();
        ExpandedControlActivity activity = controller.get();

        // Slot 0 is hidden; slot 1 rewinds by 10000 ms, taking 60000 to 50000.
        assertEquals(View.GONE, activity.getButtonImageViewAt(0).getVisibility());
        activity.getButtonImageViewAt(1).performClick();
        assertEquals(50000, client.getApproximateStreamPosition());
        // Two forward taps of 10000 ms each: 50000 + 20000 = 70000.
        activity.getButtonImageViewAt(2).performClick();
        activity.getButtonImageViewAt(2).performClick();
        // The forward seeks are only read after the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(70000, client.getApproximateStreamPosition());
    }

    /** Taps the controller's "Stop casting" button. */
    private static void stopCasting(View view) {
        // Searches the view tree depth first: a Button whose text is exactly "Stop casting" is
        // clicked, each group's children are searched in turn, and other views are passed over, so
        // every matching button in the tree gets clicked.
        if (view instanceof Button && "Stop casting".contentEquals(((Button) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                stopCasting(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void stoppingCastingHandsTheMovieBackToThePlayerWhereTheDeviceWas() {
        CastTestDevice.cast(app, CastTestDevice.movie("Movie", "https://media.example/movie.mpd"), 60000, false);
        controller = Robolectric.buildActivity(ExpandedControlActivity.class).setup();
        ExpandedControlActivity activity = controller.get();
        // Advances the main looper by one second so pending cast updates are delivered before the
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        stopCasting(activity.getWindow().getDecorView());

        // The handed-back intent carries the movie's content id under "movie" and the device's
        // position 60000 under "position"; the default of -1 makes a missing extra fail.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CastPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Movie", next.<MediaRequest>getParcelableExtra("movie").contentId);
        assertEquals(60000L, next.getLongExtra("position", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMovieThatPlayedToItsEndIsNotHandedBack() {
        // Cast from position 0 with the last flag set, then driven to the end by
        // CastDevices.playToEnd().
        CastTestDevice.cast(app, CastTestDevice.movie("Movie", "https://media.example/movie.mpd"), 0, true);
        controller = Robolectric.buildActivity(ExpandedControlActivity.class).setup();
        ExpandedControlActivity activity = controller.get();
        CastDevices.playToEnd();
        shadowOf(Looper.getMainLooper()).idle();

        stopCasting(activity.getWindow().getDecorView());

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mediaThatAnotherSenderLoadedIsNotHandedBack() {
        // Connects without the helper's cast, then loads other media straight through the client
        // at 60000 ms, so the session holds media this app did not hand over.
        CastTestDevice.connect(app);
        CastTestDevice.client(app).load(new MediaInfo.Builder("https://media.example/other.mpd").build(),
                new MediaLoadOptions.Builder().setAutoplay(false).setPlayPosition(60000).build());
        controller = Robolectric.buildActivity(ExpandedControlActivity.class).setup();
        ExpandedControlActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        stopCasting(activity.getWindow().getDecorView());

        // Nothing is handed back, yet the activity still finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
