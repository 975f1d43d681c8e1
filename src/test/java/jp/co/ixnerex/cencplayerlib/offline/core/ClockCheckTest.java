package jp.co.ixnerex.cencplayerlib.offline.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.TimeServer;

/**
 * The clock-tamper gate: offline play, move and delete stay blocked until the device clock agrees
 * with the time server's Date header (within 15 minutes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClockCheckTest {
    private final TimeServer timeServer = new TimeServer();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        timeServer.start();
    }

    @After
    public void tearDown() {
        timeServer.stop();
    }

    @Test
    public void blockedUntilTheServerAgreesWithTheDeviceClock() {
        assertTrue("blocked before any check", OfflineUtils.isDownloadEnabled(context));

        new OfflineDateTimeCheckRunnable(context).run();

        assertEquals(1, timeServer.getRequestCount());
        assertFalse(OfflineUtils.isDownloadEnabled(context));
    }

    @Test
    public void aClockOffByMoreThanFifteenMinutesBlocks() {
        new OfflineDateTimeCheckRunnable(context).run();
        timeServer.setClockOffset(Duration.ofMinutes(16));

        new OfflineDateTimeCheckRunnable(context).run();

        assertTrue(OfflineUtils.isDownloadEnabled(context));
    }

    @Test
    public void noAnswerFromTheServerBlocks() {
        timeServer.stop();

        new OfflineDateTimeCheckRunnable(context).run();

        assertTrue(OfflineUtils.isDownloadEnabled(context));
    }
}
