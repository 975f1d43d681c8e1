/*
 * Shows OfflineLibraryFragment inside Host, a recording NavigationListener, with connected Wi-Fi,
 * mounted storage and local time and manifest servers. setUp waits until the fragment's clock
 * check has unblocked the gate before any test runs. Tests send the services' local broadcasts or
 * import links through OfflineActions, then drive each PrepareDownloadService start by hand,
 * because Robolectric only records started services. Results are read from the shown
 * MessageDialogFragment, the host's recorded moves and the library table.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Waits.await;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.download.DatabaseHelper;
import app.download.OfflineContents;
import app.download.ui.MessageDialogFragment;
import jp.co.ixnerex.cencplayerlib.offline.LibraryTest;
import jp.co.ixnerex.cencplayerlib.offline.OfflineActions;
import jp.co.ixnerex.cencplayerlib.offline.ViewIds;
import jp.co.ixnerex.cencplayerlib.offline.service.OfflineDownloadTest;
import jp.co.ixnerex.cencplayerlib.offline.service.PrepareDownloadService;
import jp.co.ixnerex.toaster.misc.SettingsActivity;
import jp.co.ixnerex.toaster.misc.SettingsActivityTest;
import server.ManifestServer;
import server.TimeServer;
import testing.Delivery;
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
        /**
         * Records each navigation call in order; tests read the last entry.
         */
        final List<String> moves = new ArrayList<>();

        /**
         * Always answers yes, so the fragment never asks the host to choose a storage.
         */
        @Override public boolean alreadySelectedStorage() { return true; }
        @Override public void moveToLibrary() { moves.add("library"); }
        @Override public void moveToDownload() { moves.add("download"); }
        @Override public void openSettings() { moves.add("settings"); }
        /**
         * Not recorded, so it never shows up in moves.
         */
        @Override public void updateFragment() { }
        @Override public void serviceInitialized() { moves.add("initialized"); }
    }

    private final TimeServer timeServer = new TimeServer();
    private final ManifestServer content = new ManifestServer();
    private ActivityController<Host> controller;
    private Host host;
    private OfflineLibraryFragment fragment;
    private OfflineContents contents;

    @Before
    public void setUp() throws Exception {
        timeServer.start();
        content.start();
        final Application context = RuntimeEnvironment.getApplication();
        // An active connected Wi-Fi network, so Wi-Fi-only download settings do not stop
        // preparations.
        final NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        contents = new OfflineContents(context);
        // The storage is mounted; an SD card that a test's shadow adds is removable and mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Index 0 is the primary volume; entries from 1 on exist only when a shadow adds a card,
        // so the loop is empty otherwise.
        final File[] volumes = context.getExternalFilesDirs(null);
        for (int i = 1; i < volumes.length; i++) {
            ShadowEnvironment.setExternalStorageRemovable(volumes[i], true);
            ShadowEnvironment.setExternalStorageState(volumes[i], Environment.MEDIA_MOUNTED);
        }
        // setup runs the activity through create, start and resume.
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
        fragment = OfflineLibraryFragment.obtain(host.getSupportFragmentManager());
        // Runs the pending fragment transaction so the fragment is attached and starts its clock
        // check.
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
        // Removes the rows tests added, after the host is gone, so no fragment reacts to the
        // change.
        contents.clear();
    }

    /**
     * Sends what a service would send; the receiver runs on the main looper, hence the idle before
     * any assertion.
     */
    private void broadcast(String message) {
        LocalBroadcastManager.getInstance(host).sendBroadcast(
                new Intent("offline_broadcast_message").putExtra("message_broadcast", message));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void servicesMessagesMoveTheHostAndAskTheUser() {
        assertTrue(fragment.isAdded());

        // The preparation finishing moves the host to its download screen.
        broadcast("message_prepare_download_done");
        assertEquals("download", host.moves.get(host.moves.size() - 1));

        broadcast("message_error_no_wifi");
        final MessageDialogFragment noWifi = DialogText.shown(host);
        assertNotNull(noWifi);
        // 106 marks the no-Wi-Fi dialog; its OK opens the download settings.
        assertEquals(106, noWifi.callbackId);
        assertEquals("Download settings\nThere is no Wi-Fi connection, and downloads are set to use Wi-Fi only.\nOK\nClose",
                DialogText.of(noWifi));
        // Called directly for the OK tap, which the fragment answers with openSettings.
        fragment.onClickOk(noWifi);
        assertEquals("settings", host.moves.get(host.moves.size() - 1));
    }

    @Test
    public void anImportedCastleLinkToAnMpdTheServerLacksEndsInTheSystemError() throws Exception {
        // Fields are URL-encoded and joined by semicolons; vendor "v" and stock "a" give the
        // universal name "v_a" queried below, and a.mpd is never published, so the server answers
        // without it.
        final String link = "fancy:///castle/?media_url=" + URLEncoder.encode("http://127.0.0.1:18080/media/a.mpd", "UTF-8")
                + ";media_type=" + URLEncoder.encode("application/dash+xml", "UTF-8")
                + ";identity=" + URLEncoder.encode("{\"vendor_id\":\"v\",\"stock_id\":\"a\",\"revision\":\"1\"}", "UTF-8");
        // Drains starts queued while showing the fragment, so nextStarted only sees what the
        // import causes.
        while (null != shadowOf(host).getNextStartedService()) {
            // Services the fragment started when it was shown.
        }

        OfflineActions.importFromUri(host, "offline", Uri.parse(link));

        // A one-slot array lets the lambda keep the intent it found; the first check stops later
        // polls, since each poll consumes queued starts.
        final Intent[] started = new Intent[1];
        await(() -> null != started[0] || null != (started[0] = nextStarted(host, PrepareDownloadService.class)));
        // The preparation carries the parsed link parameters, not an existing content id.
        assertTrue(started[0].hasExtra("extra_app_parameters"));
        assertFalse(started[0].hasExtra("extra_content_id"));
        ShadowLooper.idleMainLooper();
        assertEquals("Preparing the download…", DialogText.of(DialogText.shown(host)));

        // Robolectric records the start but never runs it, so the service is created and given the
        // intent here.
        final ServiceController<PrepareDownloadService> prepare =
                Robolectric.buildService(PrepareDownloadService.class, started[0]).create().startCommand(0, 1);
        // Waits for the dialog itself, not just the fragment, and for the notice that replaces the
        // preparing message.
        await(() -> null != DialogText.shown(host).getDialog() && DialogText.of(DialogText.shown(host)).startsWith("Notice"), 300);
        assertEquals("Notice\nA system error occurred.\nThe content description is not valid.\nClose", DialogText.of(DialogText.shown(host)));
        try (Cursor cursor = DatabaseHelper.getInstance(host).getDatabase().rawQuery(
                "select status from library where universal_name=?;", new String[]{"v_a"})) {
            assertTrue(cursor.moveToFirst());
            // Status 1 would mean waiting to download; 4 is what this failure leaves.
            assertEquals("the row fails instead of waiting", 4, cursor.getInt(0));
        }
        prepare.destroy();
    }

    @Test
    public void anImportedPlainWebLinkIsPassedOverAndTheNextLinkStillPrepares() throws Exception {
        while (null != shadowOf(host).getNextStartedService()) {
            // Services the fragment started when it was shown.
        }

        // A plain web link to an MPD, followed at once by a castle link.
        OfflineActions.importFromUri(host, "offline", Uri.parse("http://127.0.0.1:18080/media/movie.mpd"));
        OfflineActions.importFromUri(host, "offline", Uri.parse(OfflineDownloadTest.castleLink("next")));

        final Intent[] started = new Intent[1];
        // The wait finds a preparation with link parameters, so the plain link does not hold back
        // the castle link after it.
        await(() -> null != started[0] || null != (started[0] = nextStarted(host, PrepareDownloadService.class)));
        assertTrue(started[0].hasExtra("extra_app_parameters"));
    }

    /** Runs the download preparation that the fragment starts, as Android would. */
    private ServiceController<PrepareDownloadService> runPreparation() throws InterruptedException {
        final Intent[] started = new Intent[1];
        await(() -> null != started[0] || null != (started[0] = nextStarted(host, PrepareDownloadService.class)));
        return Robolectric.buildService(PrepareDownloadService.class, started[0]).create().startCommand(0, 1);
    }

    @Test
    public void aDownloadTheStorageHasNoRoomForShowsTheFreeSpaceNotice() throws Exception {
        // Puts movie.mpd and its three files on the content server, so preparations for castle
        // links can succeed.
        OfflineDownloadTest.publishMovie(content);
        // a download still to come holds more than the storage has free
        final int big = contents.row("big", "Big", 2, 0, Long.MAX_VALUE / 2, "2024-01-01 10:00:00.000 +0000");
        // None of that row counts as downloaded yet, so its whole size stays to come.
        DatabaseHelper.getInstance(host).getDatabase().execSQL("update library set downloaded_size=0 where _id=?;", new Object[]{big});

        OfflineActions.importFromUri(host, "offline", Uri.parse(OfflineDownloadTest.castleLink("room")));
        final ServiceController<PrepareDownloadService> prepare = runPreparation();
        await(() -> null != DialogText.shown(host).getDialog() && DialogText.of(DialogText.shown(host)).startsWith("Notice"), 300);
        assertEquals("Notice\nThere is not enough free space in the storage.\nClose", DialogText.of(DialogText.shown(host)));
        prepare.destroy();
    }

    @Test
    @Config(shadows = LibraryTest.SdCardShadow.class)
    public void theSdCardChosenInSettingsTakesTheNextDownloadAfterItsCaution() throws Exception {
        OfflineDownloadTest.publishMovie(content);
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Picking the second list entry chooses the SD card, which the summary then confirms.
        SettingsActivityTest.tap(settings, "Storage");
        Delivery.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(1));
        assertEquals("SD card", settings.findPreference("storage_type").getSummary().toString());

        OfflineActions.importFromUri(host, "offline", Uri.parse(OfflineDownloadTest.castleLink("card")));
        await(() -> null != DialogText.shown(host) && null != DialogText.shown(host).getDialog());
        final MessageDialogFragment caution = DialogText.shown(host);
        // 112 marks the SD-card caution.
        assertEquals(112, caution.callbackId);
        assertEquals("Caution\nDownload this item to the SD card? Files over 4 GB cannot be stored on it.\nOK\nCancel", DialogText.of(caution));
        final CheckBox again = caution.getDialog().findViewById(ViewIds.checkBox);
        assertEquals("Do not ask again", again.getText().toString());
        // Ticked before OK, so the second import below is prepared without asking.
        Delivery.tap(again);
        Delivery.tap(((androidx.appcompat.app.AlertDialog) caution.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        final ServiceController<PrepareDownloadService> prepare = runPreparation();
        // Waits until the prepared row waits to download (status 1) on location 1.
        awaitFirstValue("select location from library where universal_name=? and status=1;", "v_card", 1);
        prepare.destroy();

        // with the box ticked, the next download to the card is prepared without asking
        OfflineActions.importFromUri(host, "offline", Uri.parse(OfflineDownloadTest.castleLink("card2")));
        final ServiceController<PrepareDownloadService> next = runPreparation();
        ShadowLooper.idleMainLooper();
        // The preparing message shows instead of the caution.
        assertEquals("Preparing the download…", DialogText.of(DialogText.shown(host)));
        next.destroy();
    }

    @Test
    public void anItemDownloadedBeforeOffersToPlayItOrToReplaceAChosenCopy() throws Exception {
        OfflineDownloadTest.publishMovie(content);
        final String date = "2024-01-01 10:00:00.000 +0000";
        // A finished row (status 3) already holds the stock "again" under the same universal name,
        // so the import offers to play it under callback 101.
        contents.row("v_again", "Movie again", 3, 0, 51000, date);
        contents.folder("v_again", "Movie again", null);
        OfflineActions.importFromUri(host, "offline", Uri.parse(OfflineDownloadTest.castleLink("again")));
        ServiceController<PrepareDownloadService> prepare = runPreparation();
        await(() -> null != DialogText.shown(host).getDialog() && 101 == DialogText.shown(host).callbackId, 300);
        assertEquals("Movie again\nThis item is already downloaded. Play it?\nPlay\nClose", DialogText.of(DialogText.shown(host)));
        prepare.destroy();

        // two copies of an earlier version: one is chosen from the list and replaced
        final int[] copies = {contents.row("v_copy", "Movie copy", 3, 0, 51000, date), contents.row("v_copy", "Movie copy", 3, 0, 51000, date)};
        for (int copy : copies) {
            DatabaseHelper.getInstance(host).getDatabase().execSQL("update library set revision='0', path=? where _id=?;",
                    new Object[]{"copy-" + copy, copy});
        }
        OfflineActions.importFromUri(host, "offline", Uri.parse(OfflineDownloadTest.castleLink("copy")));
        prepare = runPreparation();
        await(() -> null != DialogText.shown(host).getDialog() && 102 == DialogText.shown(host).callbackId, 300);
        final MessageDialogFragment choice = DialogText.shown(host);
        assertEquals("Movie copy\nEarlier versions of this item are downloaded. Choose one, then play it or replace it with this version.\nPlay\nReplace",
                DialogText.of(choice));
        final ListView list = choice.getDialog().findViewById(ViewIds.choiceList);
        assertEquals(2, list.getChildCount());
        // Chooses the second copy, then the negative button, which is Replace.
        Delivery.tap(list.getChildAt(1));
        Delivery.tap(((androidx.appcompat.app.AlertDialog) choice.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // The new revision's row must point at the chosen copy to overwrite, here copies[1].
        awaitFirstValue("select overwrite_id from library where universal_name=? and revision='1';", "v_copy", copies[1]);
        prepare.destroy();
    }

    /** Waits until the query's first value for the universal name is the expected one. */
    private void awaitFirstValue(String sql, String universalName, int expected) throws InterruptedException {
        await(() -> {
            try (Cursor cursor = DatabaseHelper.getInstance(host).getDatabase().rawQuery(sql, new String[]{universalName})) {
                return cursor.moveToFirst() && expected == cursor.getInt(0);
            }
        }, 300);
    }

    /**
     * Consumes queued starts until one matches the class; starts of other services are dropped,
     * and null comes back when the queue is empty.
     */
    private static Intent nextStarted(AppCompatActivity context, Class<?> type) {
        for (Intent intent = shadowOf(context).getNextStartedService(); null != intent; intent = shadowOf(context).getNextStartedService()) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
