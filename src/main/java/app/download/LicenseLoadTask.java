/*
 * Checks that one downloaded library's files can be used offline and writes its license state into
 * the license table. loadLicense makes loads of the same library id run one after another through
 * the shared OfflineState.loadingLibraries map. loadLocked then reads the library row, opens the
 * parcel manifest in the library folder and confirms the media file exists. When the manifest
 * names a license URL, it either accepts an active license from LicenseFetcher or fetches a
 * Widevine keyset through LicenseUtils and stores it encrypted. Each written row is announced
 * through EventHub.notifyLicenseChanged.
 */
package app.download;

import license.LicenseInfo;
import license.EventHub;
import license.LicenseFetcher;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.Date;

import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

/**
 * Resolves the license for one library row and records it in the license table. Returns the
 * library id on success. Returns -1 on any failure, after adding a message to
 * OfflineState.errorLog.
 */
public class LicenseLoadTask extends ContextTask<Integer> {
    /**
     * Static, so one flag is shared by all instances; each load sets it on entry and clears it on
     * every exit path.
     */
    public static volatile boolean running = false;
    private final int libraryId;

    public LicenseLoadTask(Context context, int libraryId) {
        super(context);
        this.libraryId = libraryId;
    }

    @Override
    public Integer loadLicense() {
        running = true;
        Context context = this.getContext();
        // -1 is the failure result, and loadLocked hands it back unchanged on every error path.
        Integer id = -1;

        // ライセンスロック待機
        while (OfflineState.loadingLibraries.get(libraryId) != null) {
            // Polls every 100 ms until no other task holds this library id in the map, so the
            // calling thread blocks meanwhile.
            OfflineUtils.sleepQuietly(100L);
        }
        // The entry is removed however the load ends, an exception included. Otherwise later tasks
        // for the same library would poll forever in the loop above.
        OfflineState.loadingLibraries.put(libraryId, true);
        try {
            return loadLocked(context, id);
        } finally {
            OfflineState.loadingLibraries.remove(libraryId);
            running = false;
        }
    }

    private Integer loadLocked(Context context, Integer id) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getDatabase();
        Cursor cursor = db.rawQuery(
                "select universal_name, revision, path, location from library where _id=?;",
                new String[]{String.valueOf(libraryId)}
        );
        // An id with no library row fails here, before any file or license work.
        if (!cursor.moveToFirst()) {
            cursor.close();
            OfflineState.errorLog.add(context.getString(StringIds.errorLibraryNotFound));
            OfflineState.loadingLibraries.remove(libraryId);
            running = false;
            return id;
        }
        String universalName = cursor.getString(0);
        String revision = cursor.getString(1);
        String path = cursor.getString(2);
        int location = cursor.getInt(3);
        cursor.close();

        // The stored path is relative to the offline folder of the storage selected by the
        // location column, where the downloads are written.
        String storagePath = OfflineContentHelper.getOfflineDirectory(context, location);
        String basePath = storagePath + '/' + path;

        ParcelManifest manifest = new ParcelManifest();
        // loadFromDirectory reports failure with false, so an absent or unreadable manifest ends
        // the load with -1 and leaves the license table untouched.
        if (!manifest.loadFromDirectory(basePath)) {
            OfflineState.errorLog.add(context.getString(StringIds.errorManifestUnreadable));
            OfflineState.loadingLibraries.remove(libraryId);
            running = false;
            return id;
        }

        String localMedia = manifest.getLocalMediaUrl();
        // An empty media entry and an entry whose resolved file does not exist both count as
        // missing media.
        if (TextUtils.isEmpty(localMedia) || !new File(OfflineUtils.resolveCanonicalPath(basePath + '/' + localMedia)).exists()) {
            OfflineState.errorLog.add(context.getString(StringIds.errorMediaMissing));
            OfflineState.loadingLibraries.remove(libraryId);
            running = false;
            return id;
        }

        // The same resolved path is later parsed as a DASH manifest by extractKeysetId.
        String mediaFilePath = OfflineUtils.resolveCanonicalPath(basePath + '/' + localMedia);
        String localLicense = manifest.getLocalLicenseUrl();
        // With no license URL in the manifest, the else branch writes a row with Long.MAX_VALUE
        // for both times instead of fetching anything.
        if (!TextUtils.isEmpty(localLicense)) {
            LicenseFetcher licenseFetcher = new LicenseFetcher(context);
            LicenseInfo licenseInfo = licenseFetcher.fetch(universalName, revision);
            // An active license already known to LicenseFetcher ends the load successfully without
            // writing the license table.
            if (licenseInfo != null && licenseInfo.getStatus().isActive()) {
                OfflineState.loadingLibraries.remove(libraryId);
                running = false;
                return libraryId;
            } else {
                Long permanentExpire = manifest.getLocalLicenseExpiry();
                // The expiry is compared with the current time in epoch milliseconds, so the
                // manifest value must use that unit; a missing value, or one such as 1000 that
                // lies far in the past, fails the load.
                if (permanentExpire == null || permanentExpire < new Date().getTime()) {
                    OfflineState.errorLog.add(context.getString(StringIds.errorLicenseUnavailable));
                    OfflineState.loadingLibraries.remove(libraryId);
                    // Even on failure a bare row holding only name, revision and update_date is
                    // written, and listeners are notified.
                    insertLicenseRecord(db, universalName, revision);
                    running = false;
                    return id;
                }
                // Downloads a fresh Widevine license for the media file and returns its keyset
                // encrypted and Base64-encoded, or null on any failure along the way.
                String keysetId = LicenseUtils.extractKeysetId(context, mediaFilePath, localLicense);
                if (keysetId == null) {
                    OfflineState.errorLog.add(context.getString(StringIds.errorLicenseUnavailable));
                    OfflineState.loadingLibraries.remove(libraryId);
                    insertLicenseRecord(db, universalName, revision);
                    running = false;
                    return id;
                } else {
                    // Decrypts the keyset just obtained and asks the license helper for its
                    // remaining durations; a failed query yields (0, 0), which is still written.
                    Pair<Long, Long> times = LicenseUtils.getLicenseTimes(context, localLicense, keysetId);
                    insertKeysetLicense(db, universalName, revision, keysetId, times);
                }
            }
        } else {
            // Both remaining_time and purchase_time are stored as the decimal string of
            // Long.MAX_VALUE.
            insertFullLicense(db, universalName, revision);
        }
        OfflineState.loadingLibraries.remove(libraryId);
        running = false;
        return libraryId;
    }

    /**
     * SQLite's REPLACE deletes any row that conflicts on a unique key before inserting, so columns
     * not listed here, keyset_id and the times among them, do not carry over from an earlier row.
     */
    private void insertLicenseRecord(SQLiteDatabase db, String universalName, String revision) {
        Date now = new Date();
        db.execSQL("replace into license(universal_name, revision, update_date) values(?, ?, ?);",
                new String[]{ universalName, revision, OfflineUtils.formatDate(now) });
        EventHub.notifyLicenseChanged(universalName, revision);
    }

    private void insertFullLicense(SQLiteDatabase db, String universalName, String revision) {
        Date now = new Date();
        db.execSQL("replace into license(universal_name, revision, licensed_date, remaining_time, purchase_time, update_date) values(?, ?, ?, ?, ?, ?);",
                new String[]{ universalName, revision, OfflineUtils.formatDate(now), String.valueOf(Long.MAX_VALUE), String.valueOf(Long.MAX_VALUE), OfflineUtils.formatDate(now) });
        EventHub.notifyLicenseChanged(universalName, revision);
    }

    /**
     * times.first goes to remaining_time and times.second to purchase_time, the same mapping
     * updateLicense in LicenseUtils uses.
     */
    private void insertKeysetLicense(SQLiteDatabase db, String universalName, String revision, String keysetId, Pair<Long, Long> times) {
        Date now = new Date();
        db.execSQL("replace into license(universal_name, revision, keyset_id, licensed_date, remaining_time, purchase_time, update_date) values(?, ?, ?, ?, ?, ?, ?);",
                new String[]{ universalName, revision, keysetId, OfflineUtils.formatDate(now), String.valueOf(times.first), String.valueOf(times.second), OfflineUtils.formatDate(now) });
        EventHub.notifyLicenseChanged(universalName, revision);
    }
}
