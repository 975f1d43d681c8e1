package testing;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.io.IOException;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDateTimeCheckRunnable;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import server.TimeServer;

/**
 * Passes the offline library's clock check as the app does: the app's own check asks the time
 * server, which answers the machine's own time.
 */
public final class ClockCheck {
    private ClockCheck() {
    }

    public static void pass(Context context) throws IOException {
        final TimeServer timeServer = new TimeServer();
        timeServer.start();
        try {
            new OfflineDateTimeCheckRunnable(context).run();
        } finally {
            timeServer.stop();
        }
        assertFalse("the clock check passed", OfflineUtils.isDownloadEnabled(context));
    }
}
