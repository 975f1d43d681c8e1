/*
 * Each test writes rows straight into the license table with store, or with raw SQL for a bare
 * row, then reads them back through LicenseFetcher.fetch by name and revision "1". The checks
 * cover which of the two periods (the licence period, or the playback period started by the first
 * play) is current, whether it has finished or failed, validity and availability, and the licensed
 * and requires-license flags that MediaSource.fromMpd derives from the result.
 */
package license;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.time.Instant;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.download.DatabaseHelper;
import app.download.source.MediaSource;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

/**
 * The licence validity and expiry rules, read back from the license table the way the download
 * service writes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenseFetcherTest {
    /**
     * In seconds, matching the remaining and purchase times that store writes and the Instant
     * offsets the tests use.
     */
    private static final long HOUR = 3600;

    private SQLiteDatabase db;
    private LicenseFetcher fetcher;

    @Before
    public void setUp() {
        db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
        fetcher = new LicenseFetcher(RuntimeEnvironment.getApplication());
    }

    /**
     * licensed_date and update_date both get updated; a null played is stored as an empty
     * played_date, which marks content that has never been played.
     */
    private void store(String name, long remaining, long purchase, Instant updated, Instant played) {
        db.execSQL("replace into license(universal_name, revision, keyset_id, licensed_date, remaining_time, purchase_time, played_date, update_date) values(?, ?, ?, ?, ?, ?, ?, ?);",
                new Object[]{name, "1", "key", OfflineUtils.formatDate(Date.from(updated)), remaining, purchase,
                        null == played ? "" : OfflineUtils.formatDate(Date.from(played)), OfflineUtils.formatDate(Date.from(updated))});
    }

    @Test
    public void aLicenceHoldsUntilTheFirstOfItsPeriodsRunsOut() {
        final Instant now = Instant.now();
        // The row is licensed now with 1 h remaining, a 48 h playback period and no play yet, so
        // the 1 h licence period ends first and is current.
        store("fresh", HOUR, 48 * HOUR, now, null);
        // The row was licensed 2 h ago with 100 h remaining and first played 30 min ago with a 1 h
        // playback period; playback ends in 30 min, well before the licence, so the playback
        // period is current.
        store("rented", 100 * HOUR, HOUR, now.minusSeconds(2 * HOUR), now.minusSeconds(30 * 60));

        final LicenseInfo fresh = fetcher.fetch("fresh", "1");
        assertTrue(fresh.isValid());
        assertSame("the licence period ends before a 48 h playback period would", fresh.getStatus().first, fresh.getStatus().getCurrent());
        assertTrue(fresh.getStatus().second.getDuration() != null);

        final LicenseInfo rented = fetcher.fetch("rented", "1");
        assertTrue(rented.isValid());
        assertSame(rented.getStatus().second, rented.getStatus().getCurrent());
        assertFalse(MediaSource.fromMpd(rented).isLicensed());
        assertFalse(MediaSource.fromMpd(rented).requiresLicense());
    }

    @Test
    public void runOutPeriodsAndRefusedLicencesStopPlayback() {
        final Instant now = Instant.now();
        // The row was licensed 2 h ago with 1 h remaining, so its licence period ran out an hour
        // ago.
        store("expired", HOUR, 48 * HOUR, now.minusSeconds(2 * HOUR), null);
        // The row was played 2 h ago with a 1 h playback period, so playback ended an hour ago
        // even though 97 h of the licence remain.
        store("played", 100 * HOUR, HOUR, now.minusSeconds(3 * HOUR), now.minusSeconds(2 * HOUR));
        // Only the name, revision and update date are written; with no licence data, the row reads
        // as a failed status.
        db.execSQL("replace into license(universal_name, revision, update_date) values(?, ?, ?);",
                new String[]{"refused", "1", OfflineUtils.formatDate(new Date())});

        for (String name : new String[]{"expired", "played"}) {
            final LicenseInfo info = fetcher.fetch(name, "1");
            assertTrue(name, info.getStatus().isFinished());
            assertFalse(name, info.isValid());
            // A finished licence is still available, and MediaSource still counts it as licensed,
            // unlike a failed one.
            assertTrue(name, info.isAvailable());
            assertTrue(name, MediaSource.fromMpd(info).isLicensed());
        }
        final LicenseInfo refused = fetcher.fetch("refused", "1");
        assertTrue(refused.getStatus().isFailed());
        assertFalse(refused.isValid());
        assertFalse(refused.isAvailable());
    }

    @Test
    public void unlimitedAndMissingLicences() {
        // Long.MAX_VALUE in both periods yields no status at all, yet the licence is valid.
        store("unlimited", Long.MAX_VALUE, Long.MAX_VALUE, Instant.now(), null);

        final LicenseInfo unlimited = fetcher.fetch("unlimited", "1");
        assertNull(unlimited.getStatus());
        assertTrue(unlimited.isValid());

        // An unknown name gives null, and MediaSource given null asks for a licence.
        assertNull(fetcher.fetch("unknown", "1"));
        assertTrue(MediaSource.fromMpd(null).requiresLicense());
    }
}
