package jp.co.ixnerex.cencplayerlib.offline.service;

import app.download.DatabaseHelper;
import app.download.DownloadHelper;
import app.download.LicenseUtils;
import app.download.OfflineState;
import app.download.ParcelManifest;

import license.LicenseInfo;
import license.EventHub;
import license.LicenseFetcher;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.co.ixnerex.cencplayerlib.offline.LayoutIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

/**
 * A worker runnable used by {@link DownloadService} to download a single offline content entry.
 * Handles restore-on-restart, segment-level progress reporting, stop/resume control, license retrieval, and status updates.
 */
public class DownloadRunnable extends Runner {

    private static final String TAG = "DownloadRunnable";

    /**
     * Lightweight container carrying the subset of database row fields required to resume a download.
     */
    public static class CursorData implements Serializable {
        /** Numeric identifier of the offline library item. */
        public int contentId;
        String universalName;
        String revision;
        String path;
        /** Storage location identifier of the offline item. */
        int location;
        /**
         * Expected byte total. downloadFromManifest rejects the entry unless the sizes listed in
         * downloadinfo.json add up to exactly this value.
         */
        long totalSize;
    }

    private final DownloadService service;
    private final Context context;
    private final boolean verbose;
    private final int stepSize;
    private int playbackThreshold;

    private final int contentId;
    private final String universalName;
    private final String revision;
    private final String path;
    private final int location;
    private final long totalSize;
    /**
     * Bytes present so far. The progress callback writes it, it is recomputed from local file
     * sizes after every pass, and setPending stores it only when it is non-zero.
     */
    private long downloadedSize;

    private ParcelManifest manifest;

    private final DownloadHelper downloadHelper;

    private final DownloadHelper.ProgressListener progressListener;

    private final SQLiteDatabase database;
    private OfflineUtils.ManifestType manifestType = OfflineUtils.ManifestType.OTHER;

    /**
     * Creates a new download runnable.
     *
     * @param service associated {@link DownloadService} used to post notifications and broadcast progress.
     * @param cursorData metadata describing the content item to download.
     */
    public DownloadRunnable(DownloadService service, CursorData cursorData) {
        this.service = service;
        this.context = service.getApplicationContext();
        this.verbose = OfflineUtils.isFeatureSupported(context);

        this.stepSize = context.getResources().getInteger(LayoutIds.progressStep);
        this.playbackThreshold = context.getResources().getInteger(LayoutIds.playbackThreshold);
        // Values outside 1..100 fall back to 100, so playback is then allowed only after the last
        // step. For example, a configured 0 or 150 becomes 100.
        if (1 > playbackThreshold || 100 < playbackThreshold) {
            playbackThreshold = 100;
        }

        this.contentId = cursorData.contentId;
        this.universalName = cursorData.universalName;
        this.revision = cursorData.revision;
        this.path = cursorData.path;
        this.location = cursorData.location;
        this.totalSize = cursorData.totalSize;
        this.downloadedSize = 0;

        this.downloadHelper = new DownloadHelper();

        // Kept in a field so that unregisterProgressListener removes the same instance that
        // beginDownload added.
        this.progressListener = (id, downloaded, total) -> onProgressUpdate(id, downloaded, total);
        this.database = DatabaseHelper.getInstance(context).getDatabase();
    }

    /**
     * Returns the first pending download entry, or {@code null} when none is pending.
     */
    static CursorData queryNextDownload(Context context) {
        {
            SQLiteDatabase database = DatabaseHelper.getInstance(context).getDatabase();
            // Status 1 is the pending state that setPending writes. The lowest _id is taken first,
            // and null is returned when no row matches.
            String sql = "select _id, universal_name, revision, path, location, total_size from library where status=1 order by _id limit 1;";
            Cursor cursor = database.rawQuery(sql, new String[]{});
            CursorData value = null;
            if (cursor.moveToNext()) {
                value = new CursorData();
                value.contentId = cursor.getInt(0);
                value.universalName = cursor.getString(1);
                value.revision = cursor.getString(2);
                value.path = cursor.getString(3);
                value.location = cursor.getInt(4);
                value.totalSize = cursor.getLong(5);
            }
            cursor.close();
            return value;
        }
    }

    /**
     * Returns all pending download entries ordered by content identifier.
     */
    static ArrayList<CursorData> queryAllPending(Context context) {
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getDatabase();
        String sql = "select _id, universal_name, revision, path, location, total_size from library where status=1 order by _id;";
        Cursor cursor = database.rawQuery(sql, new String[]{});
        ArrayList<CursorData> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            CursorData value = new CursorData();
            value.contentId = cursor.getInt(0);
            value.universalName = cursor.getString(1);
            value.revision = cursor.getString(2);
            value.path = cursor.getString(3);
            value.location = cursor.getInt(4);
            value.totalSize = cursor.getLong(5);
            list.add(value);
        }
        cursor.close();
        return list;
    }

    /**
     * Removes the progress listener registered with {@link DownloadHelper}.
     */
    private void unregisterProgressListener() {
        downloadHelper.removeListener(progressListener);
    }

    /**
     * Waits until the entry may run and registers for progress updates.
     */
    private void beginDownload() {
        // Blocks until the entry may run, so progress is only listened to afterwards.
        waitForResume();
        downloadHelper.addListener(progressListener);
    }

    /**
     * Marks the manifest as stable and records a failure when this is not possible.
     */
    private boolean ensureStable() {
        // A manifest that cannot be marked stable records a failure (status 4), and the entry is
        // not completed.
        if (!manifest.markStable()) {
            handleFailure(false);
            return false;
        }
        return true;
    }

    /**
     * Waits until the entry is allowed to run and marks it as downloading; returns early when the entry is cancelled.
     */
    private void waitForResume() {
        while (true) {
            // Cancellation is checked before every sleep. A cancelled entry returns without being
            // marked as downloading (status 2), and execute then leaves at its own cancellation
            // check.
            if (OfflineState.cancelledIds.contains(contentId)) {
                return;
            }

            OfflineUtils.sleepQuietly(100);

            // A missing flag counts as not yet allowed, so polling continues every 100 ms.
            Boolean flag = OfflineState.runningFlags.get(contentId);
            if (null != flag && flag.booleanValue()) {
                break;
            }
        }

        String sql = "update library set status=2 where _id=?;";
        database.execSQL(sql, new String[]{ String.valueOf(contentId) });
    }

    /**
     * Updates the playback eligibility flag based on the current download percentage.
     *
     * @param percentage current download percentage for the active entry.
     */
    private void markPlaybackAllowed(int percentage) {
        // Below the threshold nothing changes, not even the stored percentage. The database row
        // and the status message are updated only on the first crossing.
        if (percentage >= playbackThreshold) {
            OfflineState.percentages.put(contentId, percentage);

            Boolean playbackAllowed = OfflineState.playbackAllowed.get(contentId);
            if (null == playbackAllowed || !playbackAllowed.booleanValue()) {
                OfflineState.playbackAllowed.put(contentId, true);
                service.updateStatusMessage(contentId, "message_download_allow_playback");

                String sql = "update library set allow_playback=1 where _id=?;";
                database.execSQL(sql, new String[]{ String.valueOf(contentId) });
            }
        }
    }

    /**
     * Downloads the provided segments using {@link DownloadHelper}.
     *
     * @param destinationRoot path to the offline root directory.
     * @param downloadInformation map describing individual media segments to download.
     * @param fileSizes map of already existing file sizes used to calculate resume positions.
     * @return {@code true} when the download completed successfully.
     */
    private boolean downloadFiles(String destinationRoot, HashMap<DownloadHelper.DownloadItem, Long> downloadInformation, HashMap<DownloadHelper.DownloadItem, Long> fileSizes) {
        restoreDownloadState();

        HashMap<DownloadHelper.DownloadItem, Long> currentFileSizes = fileSizes;

        while (true) {
            // Target of this pass is one step past the current stepped percentage, capped at 100.
            // For example, with a step of 10 and a stepped value of 40, each file is brought up to
            // 50%.
            int currentPercentage = Math.min(
                OfflineUtils.calculateStepPercent(downloadedSize, totalSize, stepSize) + stepSize,
                100);

            // Counts consecutive failed attempts at this target; any successful file resets it.
            int retry = 0;

            // Repeats the same step after a retry wait.
            while (true) {
                boolean retryWaiting = false;

                for (Map.Entry<DownloadHelper.DownloadItem, Long> entry : downloadInformation.entrySet()) {
                    long fileSize = entry.getValue().longValue();
                    Long currentFileSize = currentFileSizes.get(entry.getKey());
                    // Every listed file must have a local size entry. A missing one is a hard
                    // failure.
                    if (null == currentFileSize) {
                        handleFailure(false);
                        return false;
                    }

                    // Files already at or past the target are skipped in this pass.
                    if (currentPercentage <= OfflineUtils.calculatePercent(currentFileSize, fileSize)) {
                        continue;
                    }

                    if (currentFileSize < fileSize) {
                        int execFlags = downloadHelper.downloadContent(
                            context,
                            entry.getKey().sourceUrl,
                            (
                                destinationRoot
                                + "/"
                                + entry.getKey().destPath
                            ),
                            fileSize,
                            currentFileSize,
                            contentId,
                            downloadedSize,
                            totalSize,
                            currentPercentage);

                        // The size reported by the progress callback is persisted after every
                        // attempt, whatever its outcome, so a later run can resume from it.
                        database.execSQL(
                            "update library set downloaded_size=? where _id=?;",
                            new String[] { String.valueOf(downloadedSize), String.valueOf(contentId) });

                        // 0 means this file reached the target, so the loop goes on with the next
                        // file.
                        if (0 == execFlags) {
                            retry = 0;

                            continue;
                        }

                        // 1 is a transient failure. After 10 consecutive ones a failure is
                        // recorded, unless the network is unavailable; in that case the entry goes
                        // back to pending instead.
                        if (1 == execFlags) {
                            retry++;

                            if (10 <= retry) {
                                handleFailure(true);
                                return false;
                            }

                            // Leaves the file loop after a 3 s wait, so local sizes are re-read
                            // and the same target is tried again.
                            service.updateStatusMessage(contentId, "message_download_retry_waiting");
                            OfflineUtils.sleepQuietly(3000);
                            retryWaiting = true;
                            break;
                        }

                        // 2 re-queues the entry as pending, and 3 leaves without touching the
                        // status. Any other value moves on to the next file.
                        if (2 == execFlags) {
                            setPending();
                            return false;
                        }

                        if (3 == execFlags) {
                            return false;
                        }
                    }
                }

                // Sizes read from disk replace the callback's running total, so the next target is
                // based on what was actually written.
                currentFileSizes = DownloadHelper.getLocalFileSizes(downloadInformation, destinationRoot);
                downloadedSize = DownloadHelper.getTotalSize(currentFileSizes);

                if (!retryWaiting) {
                    break;
                }
            }

            // Runs after every completed step, so playback can be enabled before the whole content
            // is present.
            markPlaybackAllowed(currentPercentage);
            if (downloadedSize < totalSize) {
                continue;
            }

            // The stored size is set to totalSize rather than the measured value, which only has
            // to be at least totalSize here.
            database.execSQL(
                "update library set downloaded_date=?, downloaded_size=? where _id=?;",
                new String[] {
                    OfflineUtils.formatDate(new Date()),
                    String.valueOf(totalSize),
                    String.valueOf(contentId),
                }
            );

            return true;
        }
    }

    /**
     * Handles download failures and records the failure cause in the database. When {@code networkCheck}
     * is {@code true} and the network is unavailable, the entry is set back to pending instead.
     */
    private void handleFailure(boolean networkCheck) {
        // isNetworkBlocked has already moved the entry back to pending in that case. No failure is
        // recorded, and the last error is discarded.
        if (networkCheck && isNetworkBlocked()) {
            OfflineState.clearLastError();
            return;
        }

        String lastError = OfflineState.getLastError().toLowerCase();
        // Cause 11 marks out-of-storage errors, detected from the text of the last error. Every
        // other failure is cause 10.
        int cause = (
            (
                lastError.contains("enospc")
                || lastError.contains("not enough space")
            )
            ? 11
            : 10
        );

        OfflineState.clearLastError();

        // Status 4 is the failed state, and downloaded_date is reset to the creation date.
        String sql = "update library set status=4, cause=?, downloaded_date=create_date where _id=?;";
        database.execSQL(sql, new String[]{ String.valueOf(cause), String.valueOf(contentId) });

        service.updateStatusMessage(contentId, "message_download_done");
    }

    /**
     * Retrieves the DRM license (if required) and stores the resulting metadata in the database.
     */
    private boolean checkLicense(String destinationRoot) {
        String licenseUrl = manifest.getLocalLicenseUrl();

        // Without a license URL the content needs no license fetch and gets an unlimited record.
        if (!TextUtils.isEmpty(licenseUrl)) {
            LicenseFetcher fetcher = new LicenseFetcher(context);
            LicenseInfo licenseInfo = fetcher.fetch(universalName, revision);

            // This fallback runs only when no valid license was fetched. It tries the local media
            // file and the manifest's license expiry. Every path that cannot extract a keyset
            // stores a bare record and returns false.
            if (null == licenseInfo || !licenseInfo.getStatus().isActive()) {
                String localMediaUrl = manifest.getLocalMediaUrl();

                if (!TextUtils.isEmpty(localMediaUrl)) {
                    localMediaUrl = OfflineUtils.resolveCanonicalPath(destinationRoot + "/" + localMediaUrl);

                    File file = new File(localMediaUrl);

                    if (file.exists()) {
                        Long licensExpiry = manifest.getLocalLicenseExpiry();
                        // The expiry is compared in milliseconds since the epoch. An absent or
                        // past expiry skips keyset extraction.
                        if (null != licensExpiry && licensExpiry.longValue() >= (new Date()).getTime()) {
                            service.updateStatusMessage(contentId, "message_download_checking_license");

                            String keysetId = LicenseUtils.extractKeysetId(context, localMediaUrl, licenseUrl);
                            if (null != keysetId) {
                                saveLicenseWithKeyset(keysetId, LicenseUtils.getLicenseTimes(context, licenseUrl, keysetId));
                                return true;
                            }

                            saveLicenseRecord();
                            return false;
                        }

                        saveLicenseRecord();
                        return false;
                    }

                    saveLicenseRecord();
                    return false;
                }

                saveLicenseRecord();
                return false;
            }

            return true;
        }

        saveUnlimitedLicense();
        return true;
    }

    /**
     * Persists an updated license record without keyset information.
     */
    private void saveLicenseRecord() {
        Date now = new Date();

        // On a unique-key conflict, REPLACE deletes the old row before inserting. Columns not
        // listed here therefore do not keep their previous values.
        database.execSQL(
            "replace into license(universal_name, revision, update_date) values(?, ?, ?);",
            new String[] {
                universalName,
                revision,
                OfflineUtils.formatDate(now),
            }
        );

        EventHub.notifyLicenseChanged(universalName, revision);
    }

    /**
     * Persists an updated license record for content without DRM constraints.
     */
    private void saveUnlimitedLicense() {
        Date now = new Date();

        // Long.MAX_VALUE for both times is what marks this record as having no time limit.
        database.execSQL(
            "replace into license(universal_name, revision, licensed_date, remaining_time, purchase_time, update_date) values(?, ?, ?, ?, ?, ?);",
            new String[] {
                universalName,
                revision,
                OfflineUtils.formatDate(now),
                String.valueOf(Long.MAX_VALUE),
                String.valueOf(Long.MAX_VALUE),
                OfflineUtils.formatDate(now),
            }
        );

        EventHub.notifyLicenseChanged(universalName, revision);
    }

    /**
     * Persists an updated license record including keyset and expiration information.
     *
     * @param keysetId identifier of the active keyset.
     * @param licenseTimes remaining and total purchase durations.
     */
    private void saveLicenseWithKeyset(String keysetId, Pair<Long, Long> licenseTimes) {
        Date now = new Date();

        database.execSQL(
            "replace into license(universal_name, revision, keyset_id, licensed_date, remaining_time, purchase_time, update_date) values(?, ?, ?, ?, ?, ?, ?);",
            new String[] {
                universalName,
                revision,
                keysetId,
                OfflineUtils.formatDate(now),
                String.valueOf(licenseTimes.first),
                String.valueOf(licenseTimes.second),
                OfflineUtils.formatDate(now),
            }
        );

        EventHub.notifyLicenseChanged(universalName, revision);
    }

    /**
     * Determines whether network access is restricted and updates the runtime state accordingly.
     *
     * @return {@code true} when downloads must not proceed.
     */
    private boolean isNetworkBlocked() {
        OfflineUtils.NetworkType networkType = OfflineUtils.getNetworkType(context);

        // Having no connection always blocks, and Wi-Fi never blocks. Any other network type
        // blocks unless mobile downloads are allowed.
        if (OfflineUtils.NetworkType.OFF == networkType) {
            OfflineState.networkBlocked = true;
            OfflineState.downloadRestricted = true;

            setPending();
            return true;
        }

        if (DownloadHelper.isMobileDownloadAllowed(context) || OfflineUtils.NetworkType.WIFI == networkType) {
            return false;
        }

        OfflineState.networkBlocked = true;
        OfflineState.downloadRestricted = true;

        setPending();
        return true;
    }

    /**
     * Restores UI state (progress, playback availability) for the current content.
     */
    private void restoreDownloadState() {
        DownloadHelper.DownloadStatus status = DownloadHelper.queryDownloadStatus(context, contentId);

        OfflineState.playbackAllowed.put(contentId, status.allowPlayback);
        if (status.allowPlayback) {
            service.updateStatusMessage(contentId, "message_download_allow_playback");
        }

        // A zero total leaves the stored progress untouched rather than computing a percentage
        // against zero.
        if (0 != status.totalSize) {
            int percentage = OfflineUtils.calculateStepPercent(status.downloadedSize, status.totalSize, stepSize);

            OfflineState.percentages.put(contentId, percentage);
            OfflineState.progressPairs.put(contentId, Pair.create(status.downloadedSize, status.totalSize));
        }
    }

    /**
     * Records the entry as fully downloaded, dated by {@code downloadinfo.json} when it exists.
     */
    private void markCompletedFromInfo(String billingDirectory) {
        File file = new File(billingDirectory + "/" + "downloadinfo.json");
        // The completion date is the modification time of downloadinfo.json when that file exists,
        // otherwise the current time.
        Date date = (
            file.exists()
            ? (new Date(file.lastModified()))
            : (new Date())
        );

        String sql = "update library set downloaded_date=?, downloaded_size=?, allow_playback=1 where _id=?;";
        database.execSQL(sql, new String[] { OfflineUtils.formatDate(date), String.valueOf(totalSize), String.valueOf(contentId) });
    }

    /**
     * Sets the entry back to pending state and marks it as not running.
     */
    private void setPending() {
        // With nothing counted yet, the stored downloaded_size is kept rather than overwritten
        // with 0.
        if (0 == downloadedSize) {
            String sql = "update library set status=1, cause=0 where _id=?;";

            database.execSQL(
                sql,
                new String[] { String.valueOf(contentId) });
        } else {
            String sql = "update library set status=1, downloaded_size=?, cause=0 where _id=?;";

            database.execSQL(
                sql,
                new String[] { String.valueOf(downloadedSize), String.valueOf(contentId) });
        }

        service.updateStatusMessage(contentId, "message_download_pending");
        // replace only changes an existing key. A false flag makes shouldRepeat loop again, and
        // the entry then waits in waitForResume until it is allowed to run.
        OfflineState.runningFlags.replace(contentId, false);
    }

    /**
     * Checks the license of MPD content unless a check for this entry is already in progress.
     */
    private void checkLicenseOnce(String destinationRoot) {
        // The flag is removed again afterwards, so it only guards against a concurrent check for
        // the same entry. Only MPD manifests are checked, and a failed check is just logged;
        // markDone still follows.
        if (null == OfflineState.licenseChecking.get(contentId)) {
            OfflineState.licenseChecking.put(contentId, true);

            if (OfflineUtils.ManifestType.MPD == manifestType && !checkLicense(destinationRoot)) {
                OfflineUtils.logInfo(TAG, "failed check license");
            }

            OfflineState.licenseChecking.remove(contentId);
        }
    }

    /**
     * Loads the manifest metadata and determines the manifest type.
     */
    private boolean loadManifest(String destinationRoot) {
        manifest = new ParcelManifest();
        if (!manifest.loadFromDirectory(destinationRoot)) {
            handleFailure(false);
            return false;
        }

        manifestType = OfflineUtils.getManifestType(
            context,
            OfflineUtils.resolveCanonicalPath(manifest.getLocalMediaUrl()),
            manifest.getLocalMediaType());

        return true;
    }

    /**
     * Downloads media segments using {@code downloadinfo.json} as the source of truth.
     */
    private boolean downloadFromManifest(String destinationRoot, String billingDirectory) {
        HashMap<DownloadHelper.DownloadItem, Long> downloadInformation = DownloadHelper.loadDownloadInfo(billingDirectory);
        // An empty download list, or a byte total that differs from totalSize, is a failure and
        // nothing is downloaded.
        if (downloadInformation.isEmpty()) {
            handleFailure(false);
            return false;
        }

        long fileSize = DownloadHelper.getTotalSize(downloadInformation);
        if (totalSize != fileSize) {
            handleFailure(false);
            return false;
        }

        HashMap<DownloadHelper.DownloadItem, Long> fileSizes = DownloadHelper.getLocalFileSizes(downloadInformation, destinationRoot);
        downloadedSize = DownloadHelper.getTotalSize(fileSizes);
        service.updateProgress(contentId, downloadedSize, totalSize);

        // When every file is already complete on disk, the entry is recorded as finished without
        // any transfer.
        if (downloadedSize < totalSize) {
            return downloadFiles(destinationRoot, downloadInformation, fileSizes);
        }

        markCompletedFromInfo(billingDirectory);
        return true;
    }

    /**
     * Finalizes the download by updating status to completed and notifying the UI.
     */
    private void markDone() {
        database.execSQL("update library set status=3, cause=0 where _id=?;", new String[]{String.valueOf(contentId)});
        service.updateStatusMessage(contentId, "message_download_done");
    }

    /**
     * Waits for a short backoff and checks whether the service is ready to continue processing.
     *
     * @return {@code true} when processing can proceed.
     */
    private boolean waitAndCheckReady() {
        OfflineUtils.sleepQuietly(500);
        if (!OfflineState.ready) {
            return false;
        }

        return true;
    }

    /**
     * Applies the pending state when downloads are restricted.
     *
     * @return {@code true} when downloads are blocked and the pending state was applied.
     */
    private boolean handlePausedState() {
        if (OfflineState.downloadRestricted) {
            setPending();
            return true;
        }

        return false;
    }

    /**
     * Determines whether the download should be attempted again; otherwise clears its running flag.
     *
     * @return {@code true} when another iteration should be attempted.
     */
    private boolean shouldRepeat() {
        Boolean flag = OfflineState.runningFlags.get(contentId);

        // Repeats only while the service runs, the entry is not cancelled, and its flag exists and
        // is false, which is what setPending leaves behind. A flag still true means the attempt
        // ran through. On stopping, the flag is removed, which onDestroy waits for.
        if (!OfflineState.serviceRunning
            || null == flag
            || flag.booleanValue()
            || OfflineState.cancelledIds.contains(contentId)) {
            if (OfflineState.cancelledIds.contains(contentId)) {
                service.updateStatusMessage(contentId, "message_download_canceled");
            }

            OfflineState.runningFlags.remove(contentId);
            return false;
        }

        return true;
    }

    /**
     * Callback invoked by {@link DownloadHelper} whenever a segment update occurs.
     *
     * @param contentId identifier of the updated content.
     * @param downloadedSize cumulative bytes downloaded for the current item.
     * @param totalSize total bytes expected for the item.
     */
    private void onProgressUpdate(int contentId, long downloadedSize, long totalSize) {
        // Updates carrying another content id are ignored.
        if (contentId == this.contentId) {
            this.downloadedSize = downloadedSize;
            service.updateProgress(this.contentId, this.downloadedSize, totalSize);
        }
    }

    /**
     * Performs the actual download work for the enclosing {@link Runner}.
     */
    @Override
    protected void execute() {
        try {
            // A cancelled entry leaves without any change to its status.
            if (OfflineState.cancelledIds.contains(contentId)) {
                return;
            }

            if (handlePausedState()) {
                return;
            }

            String destinationRoot = OfflineContentHelper.getOfflineDirectory(context, location) + "/" + path;
            if (!loadManifest(destinationRoot)) {
                return;
            }

            // The location number and universalName are joined without a separator. For example,
            // location 2 and name abc give the folder 2abc.
            String billingDirectory = context.getCacheDir().getPath() + "/" + ".WORK_69AC7762-D0DC-4DBE-83BF-91AFD2C3B283/" + location + universalName;

            if (!downloadFromManifest(destinationRoot, billingDirectory)) {
                return;
            }

            // Order matters here. The work directory is deleted only after all files are present,
            // and status 3 is written only after the manifest is stable and the license has been
            // checked.
            OfflineUtils.deleteDirectory(billingDirectory);

            if (!ensureStable()) {
                return;
            }

            checkLicenseOnce(destinationRoot);
            markDone();
        } catch (Exception e) {
            e.printStackTrace();

            // In verbose mode the logged message is prefixed with the class tag.
            String message = ((false != verbose ? (TAG + "#_handle\n") : "") + e.getLocalizedMessage());
            OfflineState.errorLog.add(message);

            // Any exception ends in a recorded failure, with no network check.
            handleFailure(false);
        }
    }

    /**
     * Runner entry point triggered by {@link jp.co.ixnerex.cencplayerlib.offline.service.DownloadService}.
     */
    @Override
    public void run() {
        OfflineUtils.logDebug(
            TAG,
            ("THREAD_START: " + Thread.currentThread().getId() + " _id: " + contentId));

        service.updateStatusMessage(contentId, "message_download_pending");

        // Each pass sleeps 500 ms first, and a download is attempted only while OfflineState.ready
        // is set.
        do {
            if (waitAndCheckReady()) {
                beginDownload();

                super.run();

                // Removed after each attempt so that repeated passes do not register the listener
                // twice.
                unregisterProgressListener();
            }
        } while (shouldRepeat());

        OfflineUtils.logDebug(TAG, ("THREAD_END: " + Thread.currentThread().getId()));
    }
}
