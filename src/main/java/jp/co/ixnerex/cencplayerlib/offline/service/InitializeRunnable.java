/*
 * Reconciles the library table with the content folders on disk when the offline service
 * initializes, then broadcasts whether that worked. syncLibrary first marks rows with status 1, 2
 * or 3 as status 9 cause 1, and deletes status 0 rows that are not in OfflineState.excludedIds.
 * For location 0, and for location 1 when external storage exists, it may turn loose video files
 * into .COMPAT_ folders. It then reads each subfolder with a loadable manifest into an
 * UpdateDBParams, which saveEntry turns into a row update or an insert. Rows still marked at the
 * end lose their notification and are deleted, and OfflineState.ready is set only on success.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import app.download.DatabaseHelper;
import app.download.DownloadHelper;
import app.download.MessageBroadcaster;
import app.download.OfflineState;
import app.download.ParcelManifest;
import app.media.parse.CastleFile;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import jp.co.ixnerex.cencplayerlib.offline.BoolIds;
import jp.co.ixnerex.cencplayerlib.offline.core.MetadataHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitializeRunnable
    extends Runner
{

    /* member variables */

    private static final String TAG2 = InitializeRunnable.class.getSimpleName();

    private final Context context;
    private final SQLiteDatabase database;
    private final boolean verbose;

    InitializeRunnable(Context context) {
        // verbose only changes the error text: when set, syncLibrary prefixes the message it adds
        // to OfflineState.errorLog with the class name and a marker.
        verbose = OfflineUtils.isFeatureSupported(context);

        this.context = context;
        this.database = DatabaseHelper.getInstance(context).getDatabase();
    }

    @Override
    protected void execute() {
        // False means an exception escaped one of the sync steps; the error broadcast is sent but
        // OfflineState.ready keeps whatever value it had.
        boolean status = syncLibrary();

        if (status) {
            OfflineState.ready = true;
            MessageBroadcaster.getInstance().sendAndQueue(context, "message_service_initialized");
        } else {
            MessageBroadcaster.getInstance().sendAndQueue(context, "message_service_initialize_error");
        }
    }

    /**
     * Only plain files directly inside videoDir are converted. Subfolders are not descended into,
     * and a folder that listFiles cannot read (null) is skipped silently.
     */
    private void scanFiles(String rootDir, String videoDir) {
        final File localMedia = new File(videoDir);

        if (localMedia.isDirectory()) {
            final File[] files = localMedia.listFiles();
            if (null == files) {
                return;
            }
            for (final File file : files) {
                if (! file.isDirectory()) {
                    createCompatMedia(rootDir, videoDir, file.getName());
                }
            }
        }
    }

    /**
     * Turns one video file into a content folder under rootDir, named from the file name with dots
     * replaced by underscores and upper-cased, so "clip.mp4" gives ".COMPAT_CLIP_MP4". The fetched
     * metadata only decides whether to proceed; the JSON that is written comes from the file
     * MetadataHelper.findJsonPath locates. While a folder of that name exists the file is skipped.
     * The manifest is written last, after both JSON files are saved.
     */
    private void createCompatMedia(String rootDir, String videoDir, String fileName) {
        final MetadataHelper.ContentMetadata metadata = MetadataHelper.fetchMetadataFromPath(videoDir + "/" + fileName);
        if (metadata != null) {
            final String dirName = ".COMPAT_" + fileName.replace(".", "_").toUpperCase();
            final File dirCheck = new File(rootDir + "/" + dirName);
            if (! dirCheck.exists()) {
                if (OfflineUtils.ensureDirectory(rootDir) &&
                        OfflineUtils.ensureDirectory(rootDir + "/" + dirName) &&
                        OfflineUtils.ensureDirectory(rootDir + "/" + dirName + "/media/")) {
                    if (buildCompatManifest(rootDir, dirName, videoDir, fileName, MetadataHelper.readJsonFile(MetadataHelper.findJsonPath(videoDir, fileName)))) {
                        finalizeCompatDir(rootDir + "/" + dirName);
                    }
                }
            }
        }
    }

    /**
     * Builds a general descriptor with a single Android media source: the original file as a file:
     * URI with the wsdcf media type. For example, "/sdcard/Movies/a b.mp4" gives
     * "file:/sdcard/Movies/a%20b.mp4". JSON errors are only printed, and isValid() still decides
     * the result. Returns true only if isValid, saveGeneralJson and saveEmbeddedJson all succeed,
     * in that order.
     */
    private boolean buildCompatManifest(String rootDir, String dirName, String videoDir, String fileName, JSONObject metadata) {
        final String mediaUrl = new File(videoDir, fileName).toURI().toString();

        final CastleFile compatFile = new CastleFile();

        try {
            final JSONObject entry = new JSONObject();
            entry.putOpt("media_url", mediaUrl);
            entry.putOpt("media_type", "application/x.ixnerex.wsdcf");
            final JSONArray platforms = new JSONArray();
            platforms.put("Android");
            entry.put("platforms", platforms);
            final JSONArray entries = new JSONArray();
            entries.put(entry);
            final JSONObject general = new JSONObject();
            general.putOpt("media_sources", entries);
            // putOpt leaves the metadata key out when readJsonFile returned null, so the
            // descriptor then carries only media_sources.
            general.putOpt("metadata", metadata);
            OfflineUtils.logDebug(TAG2, general.toString(2));
            compatFile.setSources(general);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (! compatFile.isValid()) {
            return false;
        }

        if (! compatFile.saveGeneralJson(rootDir + "/" + dirName + "/general.json")) {
            return false;
        }

        if (! compatFile.saveEmbeddedJson(rootDir + "/" + dirName + "/embedded.json")) {
            return false;
        }

        return true;
    }

    /**
     * The argument is the compat folder itself, not the offline root. The manifest listing
     * embedded.json and general.json is saved into it, giving the folder the same kind of
     * ParcelManifest that processContentDirectories loads from each folder.
     */
    private void finalizeCompatDir(String rootDir) {
        final ParcelManifest manifest = new ParcelManifest();
        final JSONArray files = new JSONArray();
        files.put("embedded.json");
        files.put("general.json");
        manifest.createManifest(true, files);
        manifest.saveManifest(rootDir);
    }

    /**
     * Downloads only when some network is on and either mobile downloads are allowed or the
     * connection is Wi-Fi. Data goes to filePath plus ".part" and is renamed into place only after
     * downloadFile reports success, so filePath appears only for a completed download and the
     * missing-file check in processContentDirectories retries on a later run. A failed rename
     * deletes the part file.
     */
    private void fetchMediaFile(String url, String filePath) {
        final OfflineUtils.NetworkType networkType = OfflineUtils.getNetworkType(context);
        if (OfflineUtils.NetworkType.OFF != networkType &&
                (DownloadHelper.isMobileDownloadAllowed(context) ||
                        OfflineUtils.NetworkType.WIFI == networkType)) {

            final String partPath = filePath + ".part";

            if (DownloadHelper.downloadFile(context, url, partPath)) {

                final File fp = new File(partPath);
                if (! fp.renameTo(new File(filePath))) {
                    fp.delete();
                }
            }
        }
    }

    // return(libraryId, totalSize)
    private Pair<Integer,Long> queryLibraryEntry(String universalName, String path, int location) {
        // Finds the row by universal name, folder name and location. No row gives (-1, -1). A
        // status 0 row gives its id with Long.MIN_VALUE instead of a size, which
        // processContentDirectories takes as a sign to leave that folder alone. Any other status
        // gives the stored total_size.
        Pair<Integer,Long> ret = Pair.create(-1,-1L);

        final Cursor cursor = database.rawQuery("select _id, status, total_size from library where universal_name=? and path=? and location=?;", new String[]{universalName, path, String.valueOf(location)});
        if (cursor.moveToFirst()) {
            ret = Pair.create(cursor.getInt(0),
                    0 != cursor.getInt(1) ? cursor.getLong(2) : Long.MIN_VALUE);
        }
        cursor.close();

        return ret;
    }

    // return(totalSize, downloadedSize)
    private Pair<Long,Long> readMediaSizes(String dirPath, String workDir) {
        // Stays (-1, -1) when the work folder's download info holds no items. Otherwise the total
        // sums the sizes recorded in the download info, and the downloaded size sums the sizes
        // DownloadHelper finds for those items under dirPath.
        Pair<Long, Long> ret = Pair.create(-1L, -1L);

        final HashMap<DownloadHelper.DownloadItem, Long> items =
                DownloadHelper.loadDownloadInfo(workDir);
        if (! items.isEmpty()) {
            final long totalSize = DownloadHelper.getTotalSize(items);
            final long downloadedSize = DownloadHelper.getTotalSize(
                    DownloadHelper.getLocalFileSizes(items, dirPath));
            ret = Pair.create(totalSize, downloadedSize);
        }

        return ret;
    }

    /**
     * Returns false if any step throws. The error text is appended to OfflineState.errorLog, and the
     * marked rows are then not deleted.
     */
    private boolean syncLibrary() {
        boolean ret = true;

        try {
            // Must run before the folder scan: any row the scan does not update again keeps status
            // 9 cause 1 and is deleted by removeCancelledEntries at the end.
            cleanupTemporaryRows();

            final boolean external = OfflineUtils.hasExternalStorage(context);
            // Pass 0 always runs; pass 1 runs only with external storage. The pass number doubles
            // as the location value stored in each row.
            for (int pass = 0; pass <= (external ? 1 : 0); pass++) {
                final int location = pass;

                final String rootDir = OfflineContentHelper.getOfflineDirectory(context, location);

                if (context.getResources().getBoolean(BoolIds.include_local_media_enabled)) {
                    scanFiles(rootDir, OfflineContentHelper.getVideoDirectory(context, location));
                }

                // Cleared before processContentDirectories lists rootDir's subfolders, of which
                // this temporary folder would otherwise be one.
                OfflineUtils.deleteDirectory(rootDir + "/.TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D");

                processContentDirectories(location, rootDir);
            }

            // Runs once after both passes, so a row is removed only if neither location's scan
            // updated it.
            removeCancelledEntries();
        } catch (Exception e) {
            e.printStackTrace();
            final String message = (verbose ? TAG2 + "#run:1\n" : "") + e.getLocalizedMessage();
            OfflineState.errorLog.add(message);

            ret = false;
        }

        return ret;
    }

    /**
     * Status 9 with cause 1 is the mark set by cleanupTemporaryRows and kept by every row the scan
     * did not update. Notifications are cancelled by row id before the delete, because the ids are
     * gone afterwards.
     */
    private void removeCancelledEntries() {
        // Cancels the notifications of the rows marked for removal
        final Cursor cursor = database.rawQuery("select _id from library where status=9 and cause=1;", new String[0]);
        while (cursor.moveToNext()) {
            OfflineUtils.cancelNotification(context, cursor.getInt(0));
        }
        cursor.close();

        // Removes the marked rows
        database.execSQL("delete from library where status=9 and cause=1;");
    }

    /**
     * OfflineState.excludedIds is filled from status 0, cause 12 rows only while it is empty, and
     * it is never shrunk here. With ids 5 and 7 the loop builds " and _id not in(5,7)", so the
     * delete becomes "delete from library where status=0 and _id not in(5,7);". With no ids the
     * where text stays empty and every status 0 row is deleted.
     */
    private void cleanupTemporaryRows() {
        database.execSQL("update library set status=9, cause=1 where status in(1,2,3);");

        if (0 == OfflineState.excludedIds.size()) {
            final Cursor cursor = database.rawQuery("select _id from library where status=0 and cause=12", new String[0]);
            while (cursor.moveToNext()) {
                OfflineState.excludedIds.add(cursor.getInt(0));
            }
            cursor.close();
        }

        String where = "";
        for (final int id : OfflineState.excludedIds) {
            where = TextUtils.isEmpty(where) ? where + " and _id not in(" + id : where + "," + id;
        }
        where = TextUtils.isEmpty(where) ? where : where + ")";

        database.execSQL("delete from library where status=0" + where + ";");

        // The temporary folder in the cache is deleted only when no status 0 row survived and
        // nothing is excluded.
        final Cursor cursor = database.rawQuery("select _id from library where status=0;", new String[0]);
        if (0 == cursor.getCount() && 0 == OfflineState.excludedIds.size()) {
            OfflineUtils.deleteDirectory(context.getCacheDir().getPath() + "/.TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D");
        }
        cursor.close();
    }

    /**
     * Builds one UpdateDBParams for each subfolder of rootDir whose manifest loads, and passes it
     * to saveEntry unless one of the rules below skips the folder. Only MPD folders are handled,
     * plus WSDCF folders when local media is enabled; any other type is skipped.
     */
    private void processContentDirectories(int location, String rootDir) {
        final File rootFp = new File(rootDir);

        if (rootFp.isDirectory()) {
            final File[] files = rootFp.listFiles();
            for (final File file : files) {
                if (file.isDirectory()) {
                    final UpdateDBParams params = new UpdateDBParams();

                    params.setLocation(location);
                    params.setRootDir(rootDir);
                    params.setFolderName(file.getName());
                    params.setManifest(new ParcelManifest());

                    if (params.getManifest().loadFromDirectory(rootDir + "/" + params.getFolderName())) {
                        // The media path is the manifest's local media URL resolved against the
                        // folder and made canonical. The type is decided from that path together
                        // with the manifest's media type.
                        params.setFilePath(OfflineUtils.resolveCanonicalPath(rootDir + "/" + params.getFolderName() + "/" +
                                params.getManifest().getLocalMediaUrl()));
                        params.setType(OfflineUtils.getManifestType(context, params.getFilePath(), params.getManifest().getLocalMediaType()));
                        if (OfflineUtils.ManifestType.MPD == params.getType()) {
                            if (params.getManifest().hasIdentity()) {
                                // MPD folders with identity data are named vendor_id + "_" +
                                // stock_id, e.g. "v1_s9". Without identity data, or for WSDCF
                                // without metadata, the name falls back to the folder name below.
                                params.setUniversalName(params.getManifest().getIdentityValue("vendor_id") + "_" +
                                        params.getManifest().getIdentityValue("stock_id"));
                                params.setRevision(params.getManifest().getIdentityValue("revision"));
                            }
                        } else if (OfflineUtils.ManifestType.WSDCF == params.getType()
                                && context.getResources().getBoolean(BoolIds.include_local_media_enabled)) {
                            params.setMetadata(MetadataHelper.fetchMetadataFromPath(params.getFilePath()));
                            if (params.getMetadata() != null) {
                                params.setUniversalName(params.getMetadata().getFolderName());
                            }
                        } else {
                            continue;
                        }

                        if (TextUtils.isEmpty(params.getUniversalName())) {
                            params.setUniversalName(params.getFolderName());
                        }

                        if (null == params.getRevision()) {
                            params.setRevision("");
                        }

                        final Pair<Integer,Long> library = queryLibraryEntry(params.getUniversalName(), params.getFolderName(), location);
                        params.setLibraryId(library.first);
                        params.setDbTotalSize(library.second);
                        // A matching status 0 row keeps its folder untouched; see
                        // queryLibraryEntry.
                        if (Long.MIN_VALUE == params.getDbTotalSize()) {
                            continue;
                        }

                        // A WSDCF folder with no row and no metadata is never inserted. Its folder
                        // is deleted only when the manifest marks the video as relative. This also
                        // means every new WSDCF row that reaches saveEntry has metadata to insert.
                        if (OfflineUtils.ManifestType.WSDCF == params.getType() && -1 == params.getLibraryId()
                                && null == params.getMetadata()) {
                            if (params.getManifest().isRelativeVideo()) {
                                OfflineUtils.deleteDirectory(rootDir + "/" + params.getFolderName());
                            }
                            continue;
                        }

                        // The title is the manifest's title. For WSDCF it falls back to the
                        // metadata's display title, which is loaded from the database for an
                        // existing row when none came from the file. After that it falls back to
                        // "", so the SQL never gets null.
                        params.setTitle(params.getManifest().getLocalMediaString("title"));

                        if (OfflineUtils.ManifestType.WSDCF == params.getType() &&
                                TextUtils.isEmpty(params.getTitle())) {
                            if (-1 != params.getLibraryId() && null == params.getMetadata()) {
                                params.setMetadata(MetadataHelper.loadMetadata(context, params.getLibraryId()));
                            }
                            if (params.getMetadata() != null) {
                                params.setTitle(params.getMetadata().getDisplayTitle());
                            }
                        }

                        if (null == params.getTitle()) {
                            params.setTitle("");
                        }

                        if (OfflineUtils.ManifestType.WSDCF == params.getType() &&
                                params.getMetadata() != null) {
                            // splitUrn's first element is the source URL and its second the file
                            // name under images/. The image is fetched only while that file is
                            // missing.
                            final String[] urls = params.getMetadata().splitUrn();
                            if (urls != null) {
                                final String imgPath = rootDir + "/" + params.getFolderName() + "/images/" + urls[1];
                                final File fp = new File(imgPath);
                                if (!fp.exists() && OfflineUtils.ensureDirectory(rootDir + "/" + params.getFolderName() + "/images/")) {
                                    fetchMediaFile(urls[0], imgPath);
                                }
                            }
                        }

                        // The location and universal name are joined with no separator, so
                        // location 0 and name "v1_s9" give ".../0v1_s9" under the cache's work
                        // folder.
                        final String workPath = context.getCacheDir().getPath() + "/.WORK_69AC7762-D0DC-4DBE-83BF-91AFD2C3B283/" + location + params.getUniversalName();

                        params.setDownloadInfoPresent((new File(workPath + "/downloadinfo.json")).exists());

                        params.setMediaTotalSize(-1L);
                        params.setMediaDownloadedSize(-1L);
                        if (params.getDownloadInfoPresent()) {
                            final Pair<Long, Long> mediaSize =
                                    readMediaSizes(rootDir + "/" + params.getFolderName(), workPath);
                            params.setMediaTotalSize(mediaSize.first);
                            params.setMediaDownloadedSize(mediaSize.second);
                            // -1 means readMediaSizes found no items. The download info then
                            // counts as absent, which keeps saveEntry off its status 1 branch.
                            if (-1L == params.getMediaTotalSize() || -1L == params.getMediaDownloadedSize()) {
                                params.setDownloadInfoPresent(false);
                            }
                        }

                        saveEntry(params);
                    }
                }
            }
        }
    }

    /**
     * Carries one folder's findings from processContentDirectories to saveEntry. libraryId and
     * dbTotalSize are -1 when no row exists. The media sizes are -1 unless download info supplied
     * both. Revision and title are never null by the time saveEntry reads them.
     */
    private static class UpdateDBParams {

        /* member variables */

        private int libraryId;
        private long dbTotalSize;
        private String filePath;
        private String folderName;
        private long mediaDownloadedSize;
        private long mediaTotalSize;
        private MetadataHelper.ContentMetadata metadata;
        private ParcelManifest manifest;
        private String revision;
        private String rootDir;
        private String title;
        private OfflineUtils.ManifestType type;
        private String universalName;
        private int location;
        private boolean downloadInfoPresent;

        /* setters */

        void setLibraryId(int p) {
            libraryId = p;
        }

        void setDbTotalSize(long p) {
            dbTotalSize = p;
        }

        void setFilePath(String p) {
            filePath = p;
        }

        void setFolderName(String p) {
            folderName = p;
        }

        void setMediaDownloadedSize(long p) {
            mediaDownloadedSize = p;
        }

        void setMediaTotalSize(long p) {
            mediaTotalSize = p;
        }

        void setMetadata(MetadataHelper.ContentMetadata p) {
            metadata = p;
        }

        void setManifest(ParcelManifest p) {
            manifest = p;
        }

        void setRevision(String p) {
            revision = p;
        }

        void setRootDir(String p) {
            rootDir = p;
        }

        void setTitle(String p) {
            title = p;
        }

        void setType(OfflineUtils.ManifestType p) {
            type = p;
        }

        void setUniversalName(String p) {
            universalName = p;
        }

        void setLocation(int p) {
            location = p;
        }

        void setDownloadInfoPresent(boolean p) {
            downloadInfoPresent = p;
        }

        /* getters */

        int getLibraryId() {
            return libraryId;
        }

        long getDbTotalSize() {
            return dbTotalSize;
        }

        String getFilePath() {
            return filePath;
        }

        String getFolderName() {
            return folderName;
        }

        long getMediaDownloadedSize() {
            return mediaDownloadedSize;
        }

        long getMediaTotalSize() {
            return mediaTotalSize;
        }

        MetadataHelper.ContentMetadata getMetadata() {
            return metadata;
        }

        ParcelManifest getManifest() {
            return manifest;
        }

        String getRevision() {
            return revision;
        }

        String getRootDir() {
            return rootDir;
        }

        String getTitle() {
            return title;
        }

        OfflineUtils.ManifestType getType() {
            return type;
        }

        String getUniversalName() {
            return universalName;
        }

        int getLocation() {
            return location;
        }

        boolean getDownloadInfoPresent() {
            return downloadInfoPresent;
        }
    }

    /**
     * Updates the existing row, or inserts one when libraryId is -1. For MPD, a missing file at
     * filePath always yields status 4 cause 2. An existing row gets status 3 when the manifest's
     * schema is stable. It gets status 1 when the download info total equals the database total
     * but less has been downloaded, and status 4 cause 2 otherwise; a row already at 4 is left as
     * it is. For example, totals of 1000 with 400 downloaded give status 1, and with 1000
     * downloaded give status 4.
     */
    private void saveEntry(UpdateDBParams params) {
        final File mediaFile;
        final boolean rangeWorked;

        if (OfflineUtils.ManifestType.MPD == params.getType()) {
            mediaFile = new File(params.getFilePath());
            rangeWorked = mediaFile.exists();
        } else {
            mediaFile = null;
            rangeWorked = false;
        }

        String sql;
        final String[] args;
        if (-1 != params.getLibraryId()) {

            // Status update
            if (OfflineUtils.ManifestType.MPD != params.getType() || rangeWorked) {
                if (params.getManifest().isStableSchema()) {
                    sql = "update library set status=3, cause=0, title=? where _id=?;";
                    args = new String[]{params.getTitle(), String.valueOf(params.getLibraryId())};
                } else if (params.getDownloadInfoPresent() &&
                        params.getDbTotalSize() == params.getMediaTotalSize() &&
                        params.getMediaDownloadedSize() != params.getMediaTotalSize()) {
                    sql = "update library set status=1, cause=0, title=? where _id=?;";
                    args = new String[]{params.getTitle(), String.valueOf(params.getLibraryId())};
                } else {
                    sql = "update library set status=4, cause=2, title=? where status<>4 and _id=?;";
                    args = new String[]{params.getTitle(), String.valueOf(params.getLibraryId())};
                }
            } else {
                sql = "update library set status=4, cause=2, title=? where status<>4 and _id=?;";
                args = new String[]{params.getTitle(), String.valueOf(params.getLibraryId())};
            }
        } else {
            long totalSize = -1;
            final Date modifyDate = new Date();

            if ((OfflineUtils.ManifestType.MPD != params.getType() || rangeWorked) &&
                    params.getManifest().isStableSchema()) {
                // The size is the media/ folder's byte count, minus the MPD file's length when
                // that file exists. For example, 5,002,000 bytes with a 2,000-byte MPD gives
                // 5,000,000. A WSDCF folder whose media/ is empty falls back to its media file's
                // length.
                totalSize = OfflineUtils.getDirectorySize(params.getRootDir() + "/" + params.getFolderName() + "/media/") - (rangeWorked ? mediaFile.length() : 0L);

                if (OfflineUtils.ManifestType.WSDCF == params.getType() &&
                        0 == totalSize) {
                    totalSize = (new File(params.getFilePath())).length();
                }

                // Only a positive size is stored as status 3, with downloaded_size equal to
                // total_size and the manifest's load time as the download date. Otherwise the row
                // is inserted as status 4 cause 2 without sizes.
                if (0 < totalSize) {
                    sql = "insert into library(universal_name, revision, path, status, location, title, total_size, history, downloaded_size, downloaded_date, create_date) values (?, ?, ?, 3, ?, ?, ?, 0, ?, ?, ?);";
                    args = new String[]{params.getUniversalName(), params.getRevision(), params.getFolderName(), String.valueOf(params.getLocation()), params.getTitle(), String.valueOf(totalSize), String.valueOf(totalSize), OfflineUtils.formatDate(params.getManifest().getLoadedAt()), OfflineUtils.formatDate(modifyDate)};
                } else {
                    sql = "insert into library(universal_name, revision, path, status, location, title, history, cause, create_date) values (?, ?, ?, 4, ?, ?, 0, 2, ?);";
                    args = new String[]{params.getUniversalName(), params.getRevision(), params.getFolderName(), String.valueOf(params.getLocation()), params.getTitle(), OfflineUtils.formatDate(modifyDate)};
                }
            } else {
                sql = "insert into library(universal_name, revision, path, status, location, title, history, cause, create_date) values (?, ?, ?, 4, ?, ?, 0, 2, ?);";
                args = new String[]{params.getUniversalName(), params.getRevision(), params.getFolderName(), String.valueOf(params.getLocation()), params.getTitle(), OfflineUtils.formatDate(modifyDate)};
            }
        }

        database.execSQL(sql, (Object[])args);

        // last_insert_rowid, read right after the insert on the same database handle, gives the
        // new row's id for the metadata insert. If the query yields no row, the id stays -1 and no
        // metadata is inserted.
        if (OfflineUtils.ManifestType.WSDCF == params.getType() &&
                -1 == params.getLibraryId()) {
            int libraryId = -1;
            Cursor cursor = database.rawQuery("select last_insert_rowid();", new String[]{});
            if (cursor.moveToFirst()) {
                libraryId = cursor.getInt(0);
            }
            cursor.close();
            if (-1 != libraryId) {
                MetadataHelper.insertMetadata(context, libraryId, params.getMetadata());
            }
        }
    }
}
