/*
 * Checks the Cast options the framework picks up for the app. The receiver application id must
 * equal the app's receiverAppId string. Once media is cast, the media notification must offer
 * three actions, open ExpandedControlActivity on tap, and seek back from its first action.
 * CastTestDevice provides the device and its client and is reset after each test.
 */
package jp.co.ixnerex.cencplayerlib.castplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import app.R;
import app.cast.CastTestDevice;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Cast framework reads its options from the provider the manifest names: the receiver app,
 * and the media notification with its actions and its tap into the expanded controller.
 */
@RunWith(RobolectricTestRunner.class)
public class CastOptionsProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void takeDevicesAway() {
        // Resets the shared cast state so that a device connected in one test does not carry over
        // into the next.
        CastTestDevice.reset();
    }

    @Test
    public void theFrameworkUsesTheAppsReceiver() {
        assertEquals(app.getString(R.string.receiverAppId),
                CastContext.getSharedInstance(app).getCastOptions().getReceiverApplicationId());
    }

    @Test
    public void theMediaNotificationRewindsByThePlayersStepAndOpensTheExpandedController() throws Exception {
        // Casts the movie at position 60000 ms, which the rewind below starts from.
        RemoteMediaClient client = CastTestDevice.cast(app,
                CastTestDevice.movie("Movie", "https://media.example/movie.mpd"), 60000, false);

        // Takes the first notification posted, which the cast is expected to have produced.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(3, notification.actions.length);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ExpandedControlActivity.class.getName(), tap.getComponent().getClassName());

        // Firing the first action rewinds by the player's step: 60000 - 10000 = 50000.
        notification.actions[0].actionIntent.send();
        // The seek is carried out on the main looper, so the looper is idled before the position
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50000, client.getApproximateStreamPosition());
    }
}
