/*
 * Uses the application from the manifest, since no @Config replaces it. Each test uses
 * CastTestDevice to connect a device and load a movie through CastManager. It then checks which
 * activity the app starts when the session ends or the media plays out. The URL to open comes from
 * the MediaRequest's headerName field. After each test, CastTestDevice.reset removes the devices
 * and clears the app's Cast singletons, which would otherwise carry over to the next test.
 */
package app.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.media.parse.MediaRequest;
import app.storage.StorageConfigs;

import com.google.android.gms.cast.framework.CastDevices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The Cast UI controller that the application starts: it follows the Cast sessions and the
 * device's player for the whole app.
 */
@RunWith(RobolectricTestRunner.class)
public class CastUiControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void takeDevicesAway() {
        CastTestDevice.reset();
    }

    @Test
    public void theCastApplicationStartsTheStorageConfigAndTheViewingLogReceiver() {
        // Nothing in the test sets this up, so the application's start alone must have created it.
        assertNotNull(StorageConfigs.getInstance());
        boolean registered = false;
        // A receiver counts only if a single filter holds both screen-off and shutdown. The flag
        // is or-ed, so any one such registration passes.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.getIntentFilter().hasAction(Intent.ACTION_SCREEN_OFF)
                    && wrapper.getIntentFilter().hasAction(Intent.ACTION_SHUTDOWN);
        }
        assertTrue(registered);
    }

    @Test
    public void aSessionEndedFromTheAppOpensTheCloseUrl() {
        MediaRequest movie = CastTestDevice.movie("Movie", "https://media.example/movie.mpd");
        movie.headerName = "https://portal.example/closed";
        CastTestDevice.cast(app, movie, 0, true);

        // Ending from the app side must start a VIEW intent on the headerName URL.
        CastManager.getInstance().endSession();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://portal.example/closed", next.getDataString());
    }

    @Test
    public void aSessionEndedWithoutCloseUrlOpensNothing() {
        CastTestDevice.cast(app, CastTestDevice.movie("Movie", "https://media.example/movie.mpd"), 0, true);

        CastManager.getInstance().endSession();

        // No headerName is set here, so ending the session starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mediaThatPlayedToItsEndOnTheDeviceOpensTheCloseUrl() {
        MediaRequest movie = CastTestDevice.movie("Movie", "https://media.example/movie.mpd");
        movie.headerName = "https://portal.example/finished";
        CastTestDevice.cast(app, movie, 0, true);

        // The device reports that playback ended. Idling delivers that status to the app before
        // the started activity is read.
        CastDevices.playToEnd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("https://portal.example/finished", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
