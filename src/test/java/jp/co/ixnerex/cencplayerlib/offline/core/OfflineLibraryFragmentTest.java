package jp.co.ixnerex.cencplayerlib.offline.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Waits.await;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.download.DatabaseHelper;
import app.download.ui.MessageDialogFragment;
import jp.co.ixnerex.cencplayerlib.offline.OfflineActions;
import jp.co.ixnerex.cencplayerlib.offline.service.PrepareDownloadService;
import server.ManifestServer;
import server.TimeServer;
import testing.DialogText;

/**
 * The head-less offline manager fragment as a navigation host keeps it: it turns the services'
 * broadcasts into dialogs and host moves, and an imported link into a download preparation, which
 * ends in the app's error when the content server has no such MPD.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineLibraryFragmentTest {

    /** A navigation host as the fragment sees it. */
    public static class Host extends AppCompatActivity implements OfflineLibraryFragment.NavigationListener {
        final List<String> moves = new ArrayList<>();

        @Override public boolean alreadySelectedStorage() { return true; }
        @Override public void moveToLibrary() { moves.add("library"); }
        @Override public void moveToDownload() { moves.add("download"); }
        @Override public void openSettings() { moves.add("settings"); }
        @Override public void updateFragment() { }
        @Override public void serviceInitialized() { moves.add("initialized"); }
    }

    private final TimeServer timeServer = new TimeServer();
    private final ManifestServer content = new ManifestServer();
    private ActivityController<Host> controller;
    private Host host;
    private OfflineLibraryFragment fragment;

    @Before
    public void setUp() throws Exception {
        timeServer.start();
        content.start();
        final Application context = RuntimeEnvironment.getApplication();
        final NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
        fragment = OfflineLibraryFragment.obtain(host.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        // The fragment checks the device clock against the time server when it is shown.
        await(() -> !OfflineUtils.isDownloadEnabled(host));
    }

    /** Stops the host, so its fragment no longer takes the services' broadcasts in later tests. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        timeServer.stop();
        content.stop();
    }

    private void broadcast(String message) {
        LocalBroadcastManager.getInstance(host).sendBroadcast(
                new Intent("offline_broadcast_message").putExtra("message_broadcast", message));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void servicesMessagesMoveTheHostAndAskTheUser() {
        assertTrue(fragment.isAdded());

        broadcast("message_prepare_download_done");
        assertEquals("download", host.moves.get(host.moves.size() - 1));

        broadcast("message_error_no_wifi");
        final MessageDialogFragment noWifi = DialogText.shown(host);
        assertNotNull(noWifi);
        assertEquals(106, noWifi.callbackId);
        assertEquals("Download settings\nThere is no Wi-Fi connection, and downloads are set to use Wi-Fi only.\nOK\nClose",
                DialogText.of(noWifi));
        fragment.onClickOk(noWifi);
        assertEquals("settings", host.moves.get(host.moves.size() - 1));
    }

    @Test
    public void anImportedCastleLinkToAnMpdTheServerLacksEndsInTheSystemError() throws Exception {
        final String link = "fancy:///castle/?media_url=" + URLEncoder.encode("http://127.0.0.1:18080/media/a.mpd", "UTF-8")
                + ";media_type=" + URLEncoder.encode("application/dash+xml", "UTF-8")
                + ";identity=" + URLEncoder.encode("{\"vendor_id\":\"v\",\"stock_id\":\"a\",\"revision\":\"1\"}", "UTF-8");
        while (null != shadowOf(host).getNextStartedService()) {
            // Services the fragment started when it was shown.
        }

        OfflineActions.importFromUri(host, "offline", Uri.parse(link));

        final Intent[] started = new Intent[1];
        await(() -> null != started[0] || null != (started[0] = nextStarted(host, PrepareDownloadService.class)));
        assertTrue(started[0].hasExtra("extra_app_parameters"));
        assertFalse(started[0].hasExtra("extra_content_id"));
        ShadowLooper.idleMainLooper();
        assertEquals("Preparing the download…", DialogText.of(DialogText.shown(host)));

        final ServiceController<PrepareDownloadService> prepare =
                Robolectric.buildService(PrepareDownloadService.class, started[0]).create().startCommand(0, 1);
        await(() -> null != DialogText.shown(host).getDialog() && DialogText.of(DialogText.shown(host)).startsWith("Notice"), 300);
        assertEquals("Notice\nA system error occurred.\nThe content description is not valid.\nClose", DialogText.of(DialogText.shown(host)));
        try (Cursor cursor = DatabaseHelper.getInstance(host).getDatabase().rawQuery(
                "select status from library where universal_name=?;", new String[]{"v_a"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("the row fails instead of waiting", 4, cursor.getInt(0));
        }
        prepare.destroy();
    }

    private static Intent nextStarted(AppCompatActivity context, Class<?> type) {
        for (Intent intent = shadowOf(context).getNextStartedService(); null != intent; intent = shadowOf(context).getNextStartedService()) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
