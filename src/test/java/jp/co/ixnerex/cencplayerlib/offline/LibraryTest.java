package jp.co.ixnerex.cencplayerlib.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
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

import app.download.DatabaseHelper;
import app.download.OfflineState;
import app.download.ParcelManifest;
import app.download.ui.MessageDialogFragment;
import app.media.parse.CastleFile;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.service.DeleteContentService;
import jp.co.ixnerex.cencplayerlib.offline.service.InitializeService;
import jp.co.ixnerex.cencplayerlib.offline.service.MoveContentService;

/**
 * The offline library as it stands on the device: rebuilt from the content folders at start, an
 * item's detail screen, playing it (the licence first), moving it to the SD card and deleting it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryTest {
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        final NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        // The clock check has passed.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(StringIds.dateTimeChangedKey), false).commit();
    }

    /** A downloaded content's folder, as the download service leaves it. */
    private File storeContent(String name, String licenseUrl) throws Exception {
        final JSONObject castle = new JSONObject()
                .put("media_url", "http://127.0.0.1:18080/media/movie.mpd")
                .put("media_type", "application/dash+xml")
                .put("identity", new JSONObject().put("vendor_id", "v").put("stock_id", name).put("revision", "1"))
                .put("metadata", new JSONObject().put("title", "Movie " + name));
        if (null != licenseUrl) {
            castle.put("license_url", licenseUrl).put("license_url_expires_at", "2100-01-01T00:00:00Z");
        }
        final CastleFile file = new CastleFile();
        file.setSources(castle);
        final File dir = new File(OfflineContentHelper.getOfflineDirectory(context, 0), "v_" + name);
        assertTrue(new File(dir, "media").mkdirs());
        file.saveGeneralJson(dir + "/general.json");
        file.saveEmbeddedJson(dir + "/embedded.json");
        try (FileOutputStream out = new FileOutputStream(new File(dir, "media/movie.mpd"))) {
            out.write("<MPD/>".getBytes());
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "media/seg-1.m4s"))) {
            out.write(new byte[1000]);
        }
        final ParcelManifest manifest = new ParcelManifest();
        manifest.createManifest(true, new JSONArray().put("embedded.json").put("general.json"));
        manifest.saveManifest(dir.getPath());
        return dir;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void initialize() throws InterruptedException {
        OfflineState.ready = false;
        InitializeService.start(context);
        final ServiceController<InitializeService> service =
                Robolectric.buildService(InitializeService.class, shadowOf(context).getNextStartedService()).create().startCommand(0, 1);
        await(() -> OfflineState.ready);
        service.destroy();
    }

    /** _id, status and total_size of the content's row, or null without one. */
    private long[] row(String name) {
        return query("universal_name=?", "v_" + name);
    }

    private long[] query(String where, String value) {
        try (Cursor cursor = DatabaseHelper.getInstance(context).getDatabase().rawQuery(
                "select _id, status, total_size from library where " + where + ";", new String[]{value})) {
            return cursor.moveToFirst() ? new long[]{cursor.getLong(0), cursor.getLong(1), cursor.getLong(2)} : null;
        }
    }

    private ActivityController<DetailActivity> openDetail(long id) throws InterruptedException {
        final Intent intent = new Intent(context, DetailActivity.class)
                .putExtra(DetailActivity.EXTRA_ITEM_ID, (int) id)
                .putExtra(DetailActivity.EXTRA_IS_LIBRARY_FRAGMENT, true);
        final ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        await(() -> ((TextView) controller.get().findViewById(ViewIds.authorView)).getText().length() > 0);
        return controller;
    }

    private static MessageDialogFragment dialogOf(DetailActivity activity) {
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (shown instanceof MessageDialogFragment) {
                return (MessageDialogFragment) shown;
            }
        }
        return null;
    }

    @Test
    public void theLibraryIsRebuiltFromTheContentFolders() throws Exception {
        storeContent("kept", null);
        DatabaseHelper.getInstance(context).getDatabase().execSQL(
                "insert into library(universal_name, revision, path, status, location) values(?, ?, ?, 3, 0);",
                new Object[]{"v_gone", "1", "v_gone"});

        initialize();

        final long[] kept = row("kept");
        assertEquals(3, kept[1]);
        assertEquals("the media files without the MPD", 1000, kept[2]);
        assertNull("a row without its folder is dropped", row("gone"));
    }

    @Test
    public void aLicensedItemIsCheckedBeforePlayAndTheRefusalShown() throws Exception {
        storeContent("drm", "http://127.0.0.1:18081/license");
        initialize();
        final DetailActivity detail = openDetail(row("drm")[0]).get();
        assertEquals("Movie drm", ((TextView) detail.findViewById(ViewIds.authorView)).getText().toString());

        shadowOf(detail).clickMenuItem(ViewIds.playItem);
        await(() -> null != dialogOf(detail) && null != dialogOf(detail).getDialog()
                && ((TextView) dialogOf(detail).getDialog().findViewById(ViewIds.messageText)).getText().toString()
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
        final MessageDialogFragment confirm = dialogOf(detail);
        assertEquals(109, confirm.callbackId);
        detail.onClickOk(confirm);
        assertTrue(detail.isFinishing());
        assertFalse("staged for deletion", dir.exists());
        assertEquals(5, query("_id=?", id)[1]);

        final ServiceController<?>[] purge = new ServiceController<?>[1];
        await(() -> {
            for (Intent intent = shadowOf(context).getNextStartedService(); null == purge[0] && null != intent; intent = shadowOf(context).getNextStartedService()) {
                if (DeleteContentService.class.getName().equals(intent.getComponent().getClassName())) {
                    purge[0] = Robolectric.buildService(DeleteContentService.class, intent).create().startCommand(0, 1);
                }
            }
            return null != purge[0];
        });
        await(() -> null == query("_id=?", id));
        assertFalse("the staged folder is purged",
                new File(OfflineContentHelper.getOfflineDirectory(context, 0), ".TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D").exists()
                        && 0 < new File(OfflineContentHelper.getOfflineDirectory(context, 0), ".TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D").list().length);
        purge[0].destroy();
    }

    /** The device's storage volumes: the app's folder on the built-in one and on an SD card. */
    @Implements(className = "android.app.ContextImpl")
    public static class SdCardShadow extends ShadowContextImpl {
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
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final File[] dirs = context.getExternalFilesDirs(null);
        ShadowEnvironment.setExternalStorageRemovable(dirs[1], true);
        return dirs;
    }

    /** Moves the item from its detail screen; the move service, once the row names the new location. */
    private ServiceController<?> moveFromDetail(long id, int location) throws InterruptedException {
        final DetailActivity detail = openDetail(id).get();
        shadowOf(detail).clickMenuItem(ViewIds.moveItem);
        final ServiceController<?>[] move = new ServiceController<?>[1];
        await(() -> {
            for (Intent intent = shadowOf(context).getNextStartedService(); null == move[0] && null != intent; intent = shadowOf(context).getNextStartedService()) {
                if (MoveContentService.class.getName().equals(intent.getComponent().getClassName())) {
                    move[0] = Robolectric.buildService(MoveContentService.class, intent).create().startCommand(0, 1);
                }
            }
            return null != move[0];
        });
        await(() -> {
            try (Cursor cursor = DatabaseHelper.getInstance(context).getDatabase().rawQuery(
                    "select location from library where _id=?;", new String[]{String.valueOf(id)})) {
                return cursor.moveToFirst() && location == cursor.getInt(0);
            }
        });
        return move[0];
    }

    @Test
    @Config(shadows = SdCardShadow.class)
    public void anItemIsMovedToTheSdCardFromItsDetailScreen() throws Exception {
        final File[] dirs = mountSdCard();
        final File dir = storeContent("moved", null);
        initialize();

        final ServiceController<?> move = moveFromDetail(row("moved")[0], 1);
        assertFalse(dir.exists());
        final File moved = new File(OfflineContentHelper.getOfflineDirectory(context, 1), "v_moved");
        assertTrue(moved.getPath().startsWith(dirs[1].getPath()));
        assertEquals(1000, new File(moved, "media/seg-1.m4s").length());
        move.destroy();
    }

    @Test
    @Config(shadows = SdCardShadow.class)
    public void anItemOnTheSdCardIsMovedBackToInternalStorage() throws Exception {
        mountSdCard();
        final File card = new File(OfflineContentHelper.getOfflineDirectory(context, 1), "v_back");
        assertTrue(card.getParentFile().mkdirs() && storeContent("back", null).renameTo(card));
        initialize();
        assertNotNull("the card's content is in the library", query("location=1 and universal_name=?", "v_back"));

        final ServiceController<?> move = moveFromDetail(row("back")[0], 0);
        assertFalse(card.exists());
        assertEquals(1000, new File(OfflineContentHelper.getOfflineDirectory(context, 0), "v_back/media/seg-1.m4s").length());
        move.destroy();
    }
}
