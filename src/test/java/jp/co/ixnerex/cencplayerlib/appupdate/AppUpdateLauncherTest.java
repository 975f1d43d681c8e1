/*
 * Runs AppUpdateLauncher.checkForUpdate against a local version server and watches two outcomes:
 * the callback that allows playback, and the dialogs the launcher adds to the activity's fragment
 * manager. The version fetch completes asynchronously, so check() resets the flag, starts the
 * check and pumps the main looper until either outcome appears. Each test publishes version names
 * before checking.
 */
package jp.co.ixnerex.cencplayerlib.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.VersionServer;

/**
 * The update check the player runs before playback, against the version source stand-in. The
 * app's version code is 1; versions are "a.b.c.d" names whose code is c and d joined.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateLauncherTest {
    private final VersionServer versionSource = new VersionServer();
    private FragmentActivity activity;
    /**
     * Set only by the callback given to checkForUpdate; false means playback is still held.
     */
    private final AtomicBoolean playbackMayStart = new AtomicBoolean();

    @Before
    public void setUp() throws Exception {
        versionSource.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        versionSource.stop();
    }

    private void check() throws InterruptedException {
        // Reset so that a result left by an earlier check() in the same test is not taken for this
        // one.
        playbackMayStart.set(false);
        AppUpdateLauncher.checkForUpdate(activity, () -> playbackMayStart.set(true));
        // Up to 500 rounds of 10 ms, about five seconds, ending early once playback is allowed or
        // the force dialog has been added.
        for (int i = 0; i < 500 && !playbackMayStart.get() && dialog("force_update") == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One more idle runs main-thread work posted during the last round.
        ShadowLooper.idleMainLooper();
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void versionBelowMinimum_forcesUpdateAndHoldsPlayback() throws Exception {
        // With the app at code 1, both names give higher codes (0 and 3 joined is 3, 0 and 2 is
        // 2), so the app is below the minimum.
        versionSource.publish("1.0.0.3", "1.0.0.2");
        check();
        DialogFragment force = dialog("force_update");
        assertNotNull(force);
        // Not cancelable, so the user cannot dismiss it and reach playback.
        assertFalse(force.isCancelable());
        assertFalse(playbackMayStart.get());
    }

    @Test
    public void revokedOrMissingRelease_offersNothing() throws Exception {
        // Here the check must let playback start and show no recommendation dialog.
        versionSource.publish("1.0.0.2", "1.0.0.1", "1.0.0.2");
        check();
        assertTrue(playbackMayStart.get());
        assertNull(dialog("update_recommendation"));

        // With the server stopped the fetch fails; playback must still be allowed and no fragment
        // added at all.
        versionSource.stop();
        check();
        assertTrue(playbackMayStart.get());
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
    }
}
