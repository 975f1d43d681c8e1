package jp.co.ixnerex.cencplayerlib.castplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import app.cast.CastTestDevice;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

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
        controller.pause().stop().destroy();
        CastTestDevice.reset();
    }

    @Test
    public void theConfiguredSlotsSeekTheDevicesPlayerByThePlayersSteps() {
        RemoteMediaClient client = CastTestDevice.cast(app,
                CastTestDevice.movie("Movie", "https://media.example/movie.mpd"), 60000, false);
        controller = Robolectric.buildActivity(ExpandedControlActivity.class).setup();
        ExpandedControlActivity activity = controller.get();

        assertEquals(View.GONE, activity.getButtonImageViewAt(0).getVisibility());
        activity.getButtonImageViewAt(1).performClick();
        assertEquals(50000, client.getApproximateStreamPosition());
        activity.getButtonImageViewAt(2).performClick();
        activity.getButtonImageViewAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(70000, client.getApproximateStreamPosition());
    }
}
