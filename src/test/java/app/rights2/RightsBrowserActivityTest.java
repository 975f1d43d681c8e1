/*
 * Starts DrmRightsCheckActivity with rights extras that point at a local LicenceServer. It waits
 * until the server has seen a request to /issuer, then presses back and checks that the activity
 * finishes with the ESCAPING result code.
 */
package app.rights2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.rights.api.RightsAcquireStatus;
import app.rights.api.RightsIntentExtras;
import drm.LicenceServer;
import jp.co.ixnerex.cenclib.DrmRightsCheckActivity;

@RunWith(RobolectricTestRunner.class)
public class RightsBrowserActivityTest {

    @Test
    public void leavingTheRightsPageAnswersEscaping() throws Exception {
        LicenceServer licence = LicenceServer.start();
        try {
            Intent intent = new RightsIntentExtras("file:///sdcard/movie.wsdcf", licence.getRightsIssuerUrl())
                    .toIntent(new Intent(RuntimeEnvironment.getApplication(), DrmRightsCheckActivity.class));
            DrmRightsCheckActivity activity = Robolectric.buildActivity(DrmRightsCheckActivity.class, intent).setup().get();
            // Polls for up to 500 rounds of 10 ms, so back is pressed only after the page has
            // asked the issuer; if no request comes, the loop simply ends and the test goes on.
            for (int i = 0; i < 500 && licence.requestCount("/issuer") == 0; i++) {
                Thread.sleep(10);
            }
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            assertEquals(RightsAcquireStatus.ESCAPING.toInt(), shadowOf(activity).getResultCode());
        } finally {
            // Runs even when an assertion fails, so the server is always stopped.
            licence.stop();
        }
    }
}
