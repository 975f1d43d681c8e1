/*
 * Exercises the offline library end to end. storeContent writes content folders the way a finished
 * download leaves them, and InitializeService rebuilds the library table from those folders. Tests
 * then drive DetailActivity, OfflineActions and the move, delete and retake-licence services.
 * Results are read straight from the database through row(), query() and licence(), and background
 * work is awaited with await(), which pumps the main looper between checks. Robolectric only
 * records service starts, so runStarted() builds and starts the wanted service by hand. Shadows
 * stand in for the DRM module and the storage volumes in the tests that declare them.
 */
package jp.co.ixnerex.cencplayerlib.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.download.DatabaseHelper;
import app.download.OfflineState;
import app.download.ParcelManifest;
import app.download.ui.MessageDialogFragment;
import app.media.parse.CastleFile;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLibraryFragment;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLibraryFragmentTest;
import jp.co.ixnerex.cencplayerlib.offline.service.DeleteContentService;
import jp.co.ixnerex.cencplayerlib.offline.service.InitializeService;
import jp.co.ixnerex.cencplayerlib.offline.service.MoveContentService;
import jp.co.ixnerex.cencplayerlib.offline.service.RetakeLicenseService;
import server.LicenseServer;
import testing.ClockCheck;
import testing.DialogText;

/**
 * The offline library as it stands on the device: rebuilt from the content folders at start, an
 * item's detail screen, playing it (the licence first), moving it to the SD card and back, taking its
 * licence again on a licence link (the licence server refuses) and deleting it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryTest {
    /**
     * A local licence server that counts requests; only the retake test starts it, while tearDown
     * stops it after every test.
     */
    private final LicenseServer licenses = new LicenseServer();
    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Wi-Fi is reported as connected, so any connectivity check sees a network unless a test
        // clears it.
        final NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        ClockCheck.pass(context);
    }

    @After
    public void tearDown() {
        licenses.stop();
    }

    /** A downloaded content's folder, as the download service leaves it. */
    private File storeContent(String name, String licenseUrl) throws Exception {
        // The folder name "v_" + name matches the identity's vendor_id and stock_id joined by an
        // underscore, and the title "Movie " + name is what the detail screen shows.
        final JSONObject castle = new JSONObject()
                .put("media_url", "http://127.0.0.1:18080/media/movie.mpd")
                .put("media_type", "application/dash+xml")
                .put("identity", new JSONObject().put("vendor_id", "v").put("stock_id", name).put("revision", "1"))
                .put("metadata", new JSONObject().put("title", "Movie " + name));
        // Only protected items get a licence URL and an expiry; null leaves the item without a
        // licence.
        if (null != licenseUrl) {
            castle.put("license_url", licenseUrl).put("license_url_expires_at", "2100-01-01T00:00:00Z");
        }
        final CastleFile file = new CastleFile();
        file.setSources(castle);
        // Location 0 is the internal volume; the SD card tests use location 1.
        final File dir = new File(OfflineContentHelper.getOfflineDirectory(context, 0), "v_" + name);
        // mkdirs creates the item folder along with media, and returns false if it already exists,
        // so each name can be stored only once per test.
        assertTrue(new File(dir, "media").mkdirs());
        file.saveGeneralJson(dir + "/general.json");
        file.saveEmbeddedJson(dir + "/embedded.json");
        try (FileOutputStream out = new FileOutputStream(new File(dir, "media/movie.mpd"))) {
            out.write("<MPD/>".getBytes());
        }
        // 1000 bytes of segment data: the total_size the library records, since the MPD is not
        // counted.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "media/seg-1.m4s"))) {
            out.write(new byte[1000]);
        }
        final ParcelManifest manifest = new ParcelManifest();
        // The manifest lists the two JSON files written above.
        manifest.createManifest(true, new JSONArray().put("embedded.json").put("general.json"));
        manifest.saveManifest(dir.getPath());
        return dir;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms looper time plus 50 ms real sleep, about ten seconds of wall
        // time; the final assert turns a timeout into a failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the service once it has been started, as Android would; other services' starts are passed over. */
    private <T extends Service> ServiceController<T> runStarted(Class<T> type) throws InterruptedException {
        // Holds the controller made inside the lambda, since a lambda cannot assign a local
        // variable.
        final List<ServiceController<T>> started = new ArrayList<>();
        await(() -> {
            // Each poll drains recorded service starts until the wanted type turns up; starts of
            // other services are consumed and dropped, while any after the match stay queued.
            for (Intent intent = shadowOf(context).getNextStartedService(); started.isEmpty() && null != intent; intent = shadowOf(context).getNextStartedService()) {
                if (type.getName().equals(intent.getComponent().getClassName())) {
                    // startCommand(0, 1) passes no flags and start id 1, as a first start would.
                    started.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
                }
            }
            return !started.isEmpty();
        });
        return started.get(0);
    }

    private void initialize() throws InterruptedException {
        // Cleared first so that the wait below ends only when this run of the service sets it
        // again.
        OfflineState.ready = false;
        InitializeService.start(context);
        // start() only records the intent, so the next recorded start, expected to be this one, is
        // built and run here.
        final ServiceController<InitializeService> service =
                Robolectric.buildService(InitializeService.class, shadowOf(context).getNextStartedService()).create().startCommand(0, 1);
        await(() -> OfflineState.ready);
        service.destroy();
    }

    /** _id, status and total_size of the content's row, or null without one. */
    private long[] row(String name) {
        return query("universal_name=?", "v_" + name);
    }

    /**
     * where is spliced into the SQL text while value is bound as the only argument, so where must
     * hold exactly one "?".
     */
    private long[] query(String where, String value) {
        try (Cursor cursor = DatabaseHelper.getInstance(context).getDatabase().rawQuery(
                "select _id, status, total_size from library where " + where + ";", new String[]{value})) {
            // Only the first matching row is read; an empty result gives null.
            return cursor.moveToFirst() ? new long[]{cursor.getLong(0), cursor.getLong(1), cursor.getLong(2)} : null;
        }
    }

    /** keyset_id and update_date of the content's licence row, or null without one. */
    private String[] licence(String name) {
        try (Cursor cursor = DatabaseHelper.getInstance(context).getDatabase().rawQuery(
                "select keyset_id, update_date from license where universal_name=?;", new String[]{"v_" + name})) {
            // As in query(), only the first row is read and no row gives null.
            return cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1)} : null;
        }
    }

    private ActivityController<DetailActivity> openDetail(long id) throws InterruptedException {
        // The id is narrowed to int for the extra, so row ids must fit in an int.
        final Intent intent = new Intent(context, DetailActivity.class)
                .putExtra(DetailActivity.EXTRA_ITEM_ID, (int) id)
                .putExtra(DetailActivity.EXTRA_IS_LIBRARY_FRAGMENT, true);
        final ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        // Waiting for the author view to gain text ensures the item's data is on screen before the
        // test acts.
        await(() -> ((TextView) controller.get().findViewById(ViewIds.authorView)).getText().length() > 0);
        return controller;
    }

    @Test
    public void theLibraryIsRebuiltFromTheContentFolders() throws Exception {
        storeContent("kept", null);
        // A row whose folder does not exist, with status 3 at location 0.
        DatabaseHelper.getInstance(context).getDatabase().execSQL(
                "insert into library(universal_name, revision, path, status, location) values(?, ?, ?, 3, 0);",
                new Object[]{"v_gone", "1", "v_gone"});

        initialize();

        final long[] kept = row("kept");
        // Status 3 is what initialize leaves on an item whose folder is complete.
        assertEquals(3, kept[1]);
        assertEquals("the media files without the MPD", 1000, kept[2]);
        assertNull("a row without its folder is dropped", row("gone"));
    }

    @Test
    public void aLicensedItemIsCheckedBeforePlayAndTheRefusalShown() throws Exception {
        // The item has a licence URL but this test never starts the licence server, so the licence
        // cannot be fetched.
        storeContent("drm", "http://127.0.0.1:18081/license");
        initialize();
        final DetailActivity detail = openDetail(row("drm")[0]).get();
        assertEquals("Movie drm", ((TextView) detail.findViewById(ViewIds.authorView)).getText().toString());

        // The Wi-Fi info is kept so it can be restored after the offline attempt.
        final NetworkInfo wifi = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network, play shows the no-connection notice instead of asking for a
        // licence.
        shadowOf(detail).clickMenuItem(ViewIds.playItem);
        ShadowLooper.idleMainLooper();
        assertEquals("Notice\nThere is no network connection.\nClose", DialogText.of(DialogText.shown(detail)));
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);

        // Back online, the licence request fails, so the licence-unavailable message is shown and
        // no player starts.
        shadowOf(detail).clickMenuItem(ViewIds.playItem);
        // The dialog and its message view appear later, so each step is null-checked before the
        // text is compared.
        await(() -> null != DialogText.shown(detail) && null != DialogText.shown(detail).getDialog()
                && ((TextView) DialogText.shown(detail).getDialog().findViewById(ViewIds.messageText)).getText().toString()
                        .equals(context.getString(StringIds.errorLicenseUnavailable)));
        assertNull("no player", shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aDeletedItemIsPurgedByTheDeleteService() throws Exception {
        final File dir = storeContent("deleted", null);
        initialize();
        final String id = String.valueOf(row("deleted")[0]);
        final DetailActivity detail = openDetail(row("deleted")[0]).get();

        shadowOf(detail).clickMenuItem(ViewIds.deleteItem);
        ShadowLooper.idleMainLooper();
        final MessageDialogFragment confirm = DialogText.shown(detail);
        assertEquals(109, confirm.callbackId);
        // Confirming finishes the screen and stages the item at once: its folder is gone and its
        // row's status is 5 before the delete service runs.
        detail.onClickOk(confirm);
        assertTrue(detail.isFinishing());
        assertFalse("staged for deletion", dir.exists());
        assertEquals(5, query("_id=?", id)[1]);

        // DeleteContentService then removes the row itself.
        final ServiceController<DeleteContentService> purge = runStarted(DeleteContentService.class);
        await(() -> null == query("_id=?", id));
        // The staging folder may remain, but only if it is empty.
        assertFalse("the staged folder is purged",
                new File(OfflineContentHelper.getOfflineDirectory(context, 0), ".TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D").exists()
                        && 0 < new File(OfflineContentHelper.getOfflineDirectory(context, 0), ".TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D").list().length);
        purge.destroy();
    }

    /** The device's DRM module: a session opens and its key request names no server of its own. */
    @Implements(MediaDrm.class)
    public static class DrmShadow {
        @Implementation
        protected byte[] openSessionNative(int level) {
            // A fixed one-byte session id lets sessions open without a real DRM module.
            return new byte[]{1};
        }

        @Implementation
        protected MediaDrm.KeyRequest getKeyRequestNative(byte[] scope, byte[] init, String mimeType, int keyType, HashMap<String, String> parameters) {
            // The request is built by reflection; its data echoes the init data and its default
            // URL is empty.
            final MediaDrm.KeyRequest request = ReflectionHelpers.callConstructor(MediaDrm.KeyRequest.class);
            ReflectionHelpers.setField(request, "mData", init);
            ReflectionHelpers.setField(request, "mDefaultUrl", "");
            return request;
        }
    }

    @Test
    @Config(shadows = DrmShadow.class)
    public void aLicenceLinkRetakesTheStoredContentsLicenceAndTheRefusalIsRecorded() throws Exception {
        // This is the only test that starts the licence server, whose request count is checked
        // below.
        licenses.start();
        // The MPD from storeContent is overwritten with one that declares content protection and a
        // pssh box, so playing the item needs a licence.
        try (FileOutputStream out = new FileOutputStream(new File(storeContent("retake", "http://127.0.0.1:18081/license"), "media/movie.mpd"))) {
            out.write(("<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" xmlns:cenc=\"urn:mpeg:cenc:2013\" type=\"static\" mediaPresentationDuration=\"PT2S\">"
                    + "<Period><AdaptationSet mimeType=\"video/mp4\" codecs=\"avc1.4d401e\">"
                    + "<ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\">"
                    + "<cenc:pssh>AAAAMnBzc2gAAAAA7e+LqXnWSs6jyCfc1R0h7QAAABISEAABAgMEBQYHCAkKCwwNDg8=</cenc:pssh></ContentProtection>"
                    + "<Representation id=\"v\" bandwidth=\"500000\" width=\"640\" height=\"360\"><BaseURL>seg-1.m4s</BaseURL></Representation>"
                    + "</AdaptationSet></Period></MPD>").getBytes());
        }
        initialize();
        assertNull("no licence yet", licence("retake"));
        // The library fragment is attached to a host activity before the link is imported.
        final ActivityController<OfflineLibraryFragmentTest.Host> controller = Robolectric.buildActivity(OfflineLibraryFragmentTest.Host.class).setup();
        final OfflineLibraryFragmentTest.Host host = controller.get();
        OfflineLibraryFragment.obtain(host.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();

        // The link carries media_url, license_url and identity as ";"-separated, URI-encoded
        // parameters; the identity names the item stored above.
        OfflineActions.importFromUri(host, "offline", Uri.parse("fancy:///license/?media_url=" + Uri.encode("http://127.0.0.1:18080/media/movie.mpd")
                + ";license_url=" + Uri.encode("http://127.0.0.1:18081/license")
                + ";identity=" + Uri.encode(new JSONObject().put("vendor_id", "v").put("stock_id", "retake").put("revision", "1").toString())));
        final ServiceController<RetakeLicenseService> retake = runStarted(RetakeLicenseService.class);
        // The retake is done once the host shows the input dialog message.
        await(() -> null != DialogText.shown(host) && context.getString(StringIds.inputDialogMessage).equals(DialogText.shown(host).getArguments().getString("message")));
        retake.destroy();

        assertTrue("the licence is asked for again", 0 < licenses.getRequestCount());
        // The server refuses, so the keyset id is stored empty, while a non-empty update_date
        // shows the retake still took place.
        assertEquals("refused: no key", "", licence("retake")[0]);
        assertFalse("but retaken", licence("retake")[1].isEmpty());
        // the host stops, so its fragment takes no broadcast of a later test
        controller.pause().stop().destroy();
    }

    /** The device's storage volumes: the app's folder on the built-in one and on an SD card. */
    @Implements(className = "android.app.ContextImpl")
    public static class SdCardShadow extends ShadowContextImpl {
        /**
         * A second folder "sdcard1" beside the primary app folder is created on demand, so index 0
         * is internal storage and index 1 the card.
         */
        @Implementation
        @Override
        protected File[] getExternalFilesDirs(String type) {
            final File card = new File(getExternalFilesDir(type).getParentFile(), "sdcard1");
            card.mkdirs();
            return new File[]{getExternalFilesDir(type), card};
        }
    }

    /** Mounts the SD card that SdCardShadow adds; the app's folders on both volumes. */
    private File[] mountSdCard() {
        // The primary volume is mounted first; the second is then marked removable and mounted, so
        // it counts as an SD card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final File[] dirs = context.getExternalFilesDirs(null);
        ShadowEnvironment.setExternalStorageRemovable(dirs[1], true);
        ShadowEnvironment.setExternalStorageState(dirs[1], Environment.MEDIA_MOUNTED);
        return dirs;
    }

    /** Moves the item from its detail screen; the move service, once the row names the new location. */
    private ServiceController<MoveContentService> moveFromDetail(long id, int location) throws InterruptedException {
        final DetailActivity detail = openDetail(id).get();
        shadowOf(detail).clickMenuItem(ViewIds.moveItem);
        ShadowLooper.idleMainLooper();
        // The progress dialog must be showing before the service is run.
        assertEquals("Moving the item…\nCancel", DialogText.of(DialogText.shown(detail)));
        final ServiceController<MoveContentService> move = runStarted(MoveContentService.class);
        // The wait ends when the row's location equals the target: 1 for the card, 0 for internal
        // storage.
        await(() -> {
            try (Cursor cursor = DatabaseHelper.getInstance(context).getDatabase().rawQuery(
                    "select location from library where _id=?;", new String[]{String.valueOf(id)})) {
                return cursor.moveToFirst() && location == cursor.getInt(0);
            }
        });
        return move;
    }

    @Test
    @Config(shadows = SdCardShadow.class)
    public void anItemIsMovedToTheSdCardFromItsDetailScreen() throws Exception {
        final File[] dirs = mountSdCard();
        final File dir = storeContent("moved", null);
        initialize();

        // Moving to location 1 removes the internal folder and puts the item, with its 1000-byte
        // segment, under the card's folder.
        final ServiceController<MoveContentService> move = moveFromDetail(row("moved")[0], 1);
        assertFalse(dir.exists());
        final File moved = new File(OfflineContentHelper.getOfflineDirectory(context, 1), "v_moved");
        assertTrue(moved.getPath().startsWith(dirs[1].getPath()));
        assertEquals(1000, new File(moved, "media/seg-1.m4s").length());
        // The move service's foreground notification carries the item's title.
        assertEquals("Movie moved", shadowOf(move.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        await(() -> "Movie moved was moved.".equals(ShadowToast.getTextOfLatestToast()));
        move.destroy();
    }

    @Test
    @Config(shadows = SdCardShadow.class)
    public void aMoveIsRefusedWhenTheSdCardAlreadyHoldsTheItem() throws Exception {
        mountSdCard();
        storeContent("twice", null);
        initialize();
        // The same folder name already exists on the card, so the move must be refused.
        assertTrue(new File(OfflineContentHelper.getOfflineDirectory(context, 1), "v_twice").mkdirs());
        final DetailActivity detail = openDetail(row("twice")[0]).get();

        shadowOf(detail).clickMenuItem(ViewIds.moveItem);
        ShadowLooper.idleMainLooper();
        assertEquals("Storage\nCannot store this item in the selected storage.\nClose", DialogText.of(DialogText.shown(detail)));
        // Drains every recorded service start and checks that none is the move service.
        for (Intent started = shadowOf(context).getNextStartedService(); null != started; started = shadowOf(context).getNextStartedService()) {
            assertFalse(MoveContentService.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    @Config(shadows = SdCardShadow.class)
    public void anItemOnTheSdCardIsMovedBackToInternalStorage() throws Exception {
        mountSdCard();
        final File card = new File(OfflineContentHelper.getOfflineDirectory(context, 1), "v_back");
        // The stored folder is moved onto the card before initialize, so the library finds the
        // item at location 1; renameTo runs only if mkdirs succeeded.
        assertTrue(card.getParentFile().mkdirs() && storeContent("back", null).renameTo(card));
        initialize();
        assertNotNull("the card's content is in the library", query("location=1 and universal_name=?", "v_back"));

        final ServiceController<MoveContentService> move = moveFromDetail(row("back")[0], 0);
        assertFalse(card.exists());
        assertEquals(1000, new File(OfflineContentHelper.getOfflineDirectory(context, 0), "v_back/media/seg-1.m4s").length());
        move.destroy();
    }

    @Test
    @Config(shadows = SdCardShadow.class)
    public void aReadOnlySdCardIsNotOfferedForAMove() throws Exception {
        final File[] dirs = mountSdCard();
        // The card is made read-only after mountSdCard, so it cannot take the item.
        ShadowEnvironment.setExternalStorageState(dirs[1], Environment.MEDIA_MOUNTED_READ_ONLY);
        storeContent("kept", null);
        initialize();

        final DetailActivity detail = openDetail(row("kept")[0]).get();
        ShadowLooper.idleMainLooper();
        // The move item stays in the action bar's menu but is hidden.
        final Menu menu = ((Toolbar) detail.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        assertFalse(menu.findItem(ViewIds.moveItem).isVisible());
    }
}
