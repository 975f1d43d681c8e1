/*
 * Drives offline licence loading through the library screen and reads stored keysets back through
 * LicenseUtils, checking each outcome against the license table. setUp installs the key-store
 * provider, opens the app's shared database and contents, sets the static offline state to ready
 * with no last error, and calls ClockCheck.pass. tearDown clears that flag and empties the
 * contents, because both outlive a single test. The first test waits for licence rows that are
 * written in the background, then runs the looper so that the player start or the error dialog can
 * appear. The second test inserts rows directly and checks that a row whose keyset cannot be read
 * is deleted when it is loaded.
 */
package app.download.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.download.DatabaseHelper;
import app.download.LicenseUtils;
import app.download.OfflineContents;
import app.download.OfflineState;
import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.ViewIds;
import keystore.AndroidKeyStoreProvider;
import license.LicenseFetcher;
import testing.ClockCheck;

/**
 * Offline licences: the library screen asks its host to load the licence of a downloaded item
 * (LicenseLoadTask), and stored keysets are read back through the key store or dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenseLoadingTest {
    private Application app;
    private SQLiteDatabase db;
    private OfflineContents contents;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Installed before anything else, so the provider is in place before encryptKeyset and
        // loadStoredKeyset run in the second test.
        AndroidKeyStoreProvider.install();
        db = DatabaseHelper.getInstance(app).getDatabase();
        contents = new OfflineContents(app);
        // OfflineState is static and shared across tests, so ready and the last error are reset on
        // every run rather than trusted from a previous test.
        OfflineState.ready = true;
        OfflineState.clearLastError();
        ClockCheck.pass(app);
    }

    /** The offline state and the database are the app's, shared by the tests that run after. */
    @After
    public void tearDown() {
        OfflineState.ready = false;
        contents.clear();
    }

    /**
     * Counts license rows for the name, so true means one or more rows, duplicates included;
     * try-with-resources closes the cursor even if the read throws.
     */
    private boolean hasLicenseRow(String name) {
        try (Cursor c = db.rawQuery("select count(*) from license where universal_name=?;", new String[]{name})) {
            c.moveToFirst();
            return c.getInt(0) > 0;
        }
    }

    @Test
    public void aLicenceIsTakenOnlyWhileItsUrlHasNotExpired() throws Exception {
        // A null third argument gives "free" a folder with no expiry, while "late" gets an expiry
        // long past; each row is then made under its folder.
        contents.folder("free", "Free", null);
        final int free = contents.row("free", "Free", 3, 0, 100, "2024-01-01 10:00:00.000 +0000");
        contents.folder("late", "Late", "2001-01-01T00:00:00Z");
        final int late = contents.row("late", "Late", 3, 0, 100, "2024-01-01 10:00:00.000 +0000");
        final LibraryFragment library = new LibraryFragment();
        final ListHost host = new ListHost(library);
        // Waits, through ListHost.await (at most 300 rounds of 10 ms), until the adapter shows
        // both rows, because openLicense takes adapter positions.
        ListHost.await(() -> library.getAdapter().getCount() == 2);

        // a content without a licence URL gets an unlimited licence and plays
        library.openLicense(free);
        ListHost.await(() -> hasLicenseRow("free"));
        // Starting the player leaves no database change to wait for, so the looper is simply run
        // for a fixed while.
        ListHost.settle();
        assertTrue(new LicenseFetcher(app).fetch("free", "1").isValid());
        assertTrue("the player is started with the content", shadowOf(app).getNextStartedActivity().hasExtra("movie"));

        library.openLicense(late);
        ListHost.await(() -> hasLicenseRow("late"));
        ListHost.settle();
        // A row is still written for the expired item, but the fetched licence is reported
        // unavailable and the error dialog is shown instead of the player.
        assertFalse(new LicenseFetcher(app).fetch("late", "1").isAvailable());
        final TextView message = host.dialog().getDialog().findViewById(ViewIds.messageText);
        assertEquals(app.getString(StringIds.errorLicenseUnavailable), message.getText().toString());
        // Destroys the screen, so its receivers stop listening before the next test runs.
        host.close();
    }

    @Test
    public void aStoredKeysetIsReadBackAndOneThatNoLongerDecryptsIsDropped() {
        final byte[] keyset = "offline keyset".getBytes();
        db.execSQL("insert into license(universal_name, revision, keyset_id) values('kept', '1', ?);",
                new Object[]{LicenseUtils.encryptKeyset(app, keyset)});
        db.execSQL("insert into license(universal_name, revision, keyset_id) values('lost', '1', ?);",
                new Object[]{Base64.encodeToString(new byte[256], 0)});

        assertArrayEquals(keyset, LicenseUtils.loadStoredKeyset(app, "kept", "1"));
        // The failed read returns null and also removes the row, as the next two checks show.
        assertNull(LicenseUtils.loadStoredKeyset(app, "lost", "1"));
        assertTrue(hasLicenseRow("kept"));
        assertFalse(hasLicenseRow("lost"));
    }
}
