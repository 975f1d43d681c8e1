/*
 * Runs OfflineDateTimeCheckRunnable directly against a local TimeServer and reads the gate through
 * OfflineUtils.isDownloadEnabled, which reports true while blocked and false once the server
 * agreed. Each test starts its own server in setUp and stops it in tearDown. One test also shows
 * OfflineLibraryFragment in a host activity, so a blocked play leads through its dialog to the
 * date settings.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.download.ui.MessageDialogFragment;
import server.TimeServer;
import testing.DialogText;

/**
 * The clock-tamper gate: offline play, move and delete stay blocked until the device clock agrees
 * with the time server's Date header (within 15 minutes); a blocked play asks for the date settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClockCheckTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh server with its
     * own request count and offset.
     */
    private final TimeServer timeServer = new TimeServer();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Started before any check so the runnable gets an answer; the no-answer case stops it
        // again.
        timeServer.start();
    }

    @After
    public void tearDown() {
        timeServer.stop();
    }

    @Test
    public void blockedUntilTheServerAgreesWithTheDeviceClock() {
        // True here means blocked, and the state starts blocked.
        assertTrue("blocked before any check", OfflineUtils.isDownloadEnabled(context));

        // Run on the test thread, so the request and the flag are settled when run returns.
        new OfflineDateTimeCheckRunnable(context).run();

        assertEquals(1, timeServer.getRequestCount());
        assertFalse(OfflineUtils.isDownloadEnabled(context));
    }

    @Test
    public void aClockOffByMoreThanFifteenMinutesBlocks() {
        new OfflineDateTimeCheckRunnable(context).run();
        // Sixteen minutes is one over the fifteen allowed, so the next check must block again.
        timeServer.setClockOffset(Duration.ofMinutes(16));

        new OfflineDateTimeCheckRunnable(context).run();

        // An earlier agreement is not kept; the latest check decides.
        assertTrue(OfflineUtils.isDownloadEnabled(context));
        final ActivityController<OfflineLibraryFragmentTest.Host> controller = Robolectric.buildActivity(OfflineLibraryFragmentTest.Host.class).setup();
        final OfflineLibraryFragmentTest.Host host = controller.get();
        final OfflineLibraryFragment library = OfflineLibraryFragment.obtain(host.getSupportFragmentManager());
        // Lets the fragment attach before playContent is called.
        ShadowLooper.idleMainLooper();
        library.playContent(1);
        ShadowLooper.idleMainLooper();
        final MessageDialogFragment dialog = DialogText.shown(host);
        // 113 identifies the date-check dialog among the fragment's dialogs.
        assertEquals(113, dialog.callbackId);
        assertEquals("Check the date and time\nThe date and time of this device could not be confirmed. "
                + "Set them correctly in the date settings, then try again.\nOK", DialogText.of(dialog));
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Only the positive button leads to this action.
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
        // Tears the host down so its fragment takes no broadcasts in later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void noAnswerFromTheServerBlocks() {
        // With the server down the check gets no answer at all.
        timeServer.stop();

        new OfflineDateTimeCheckRunnable(context).run();

        assertTrue(OfflineUtils.isDownloadEnabled(context));
    }
}
