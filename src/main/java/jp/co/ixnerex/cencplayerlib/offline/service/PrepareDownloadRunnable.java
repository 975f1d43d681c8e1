/*
 * Prepares one offline download and hands it to DownloadService once it is ready. The download
 * comes either from a new playback config or from a library row that was left pending. For a new
 * download, execute runs a fixed chain of boolean steps: network and source checks, choosing the
 * storage location and target directory, checks against existing library rows, inserting a row,
 * staging files in a per-content cache directory, listing the files to fetch with their sizes, and
 * disk-space and size-limit checks. Each step reports its own failure through reportMessage and
 * returns false, which stops the chain. Both paths end by clearing the target directory, moving
 * the staged directory into it and marking the row ready, with steps passing state to each other
 * through instance fields.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import app.download.DatabaseHelper;
import app.download.DownloadHelper;
import app.download.MessageBroadcaster;
import app.download.OfflineState;
import app.download.ParcelManifest;

import app.media.parse.CastleFile;
import app.media.parse.PlaybackConfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.co.ixnerex.cencplayerlib.offline.R;
import jp.co.ixnerex.cencplayerlib.offline.core.MetadataHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentDeleter;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The runnable to prepare the downloading
 */
public class PrepareDownloadRunnable extends Runner {

	/**
	 * Creates a runnable preparing a new download.
	 */
	public PrepareDownloadRunnable(final Context context, final PlaybackConfig config) {
		// Only this constructor sets config and creates downloadItems, which the new-download path
		// needs. The resuming constructor leaves both null because its path never reads them.
		featureSupported = OfflineUtils.isFeatureSupported(context);
		this.config = config;
		downloadItems = new HashMap<>();
		this.context = context;
		database = DatabaseHelper.getInstance(context).getWritableDatabase();
	}

	/**
	 * Creates a runnable resuming a pending record.
	 */
	public PrepareDownloadRunnable(final Context context, final int id) {
		featureSupported = OfflineUtils.isFeatureSupported(context);
		// A real id here means reportMessage updates this row from the first failure on. In the
		// new-download path, recordId stays -1 until insertPreparingRecord, so earlier failures
		// only broadcast.
		recordId = id;
		this.context = context;
		database = DatabaseHelper.getInstance(context).getWritableDatabase();
		// Makes execute skip every check and go straight from loadPendingParam to moving the
		// staged directory.
		pending = true;
	}

	/**
	 * Tag for logging.
	 */
	private static final String TAG = PrepareDownloadRunnable.class.getSimpleName();

	/**
	 * Playback config.
	 */
	private PlaybackConfig config = null;

	/**
	 * CAStLE file.
	 */
	private CastleFile castle = null;

	/**
	 * Metadata.
	 */
	private MetadataHelper.ContentMetadata metadata = null;

	/**
	 * Manifest type.
	 */
	private OfflineUtils.ManifestType manifestType = OfflineUtils.ManifestType.OTHER;

	/**
	 * Temp directory.
	 */
	private String tempDir = "";

	/**
	 * Manifest JSON.
	 */
	private JSONObject manifestJson = null;

	/**
	 * Download items.
	 */
	private HashMap<DownloadHelper.DownloadItem, Long> downloadItems = null;

	/**
	 * Media content name.
	 */
	private String universalName = "";

	/**
	 * Media content path.
	 */
	private String path = "";

	/**
	 * Media content revision.
	 */
	private String revision = "";

	/**
	 * Storage location.
	 */
	private String location = "";

	/**
	 * Storage root.
	 */
	private String storageRoot = "";

	/**
	 * Download directory.
	 */
	private String downloadDir = "";

	/**
	 * Total file size.
	 */
	private long totalSize = -1;

	/**
	 * Already existing size.
	 */
	private long existingSize = 0;

	/**
	 * Is over 2GB file.
	 */
	private boolean over2Gb = false;

	/**
	 * Is over 4GB file.
	 */
	private boolean over4Gb = false;

	/**
	 * Media content title.
	 */
	private String title = "";

	/**
	 * Resumer record id.
	 */
	private int recordId = -1;

	/**
	 * Overwritten record id.
	 */
	private int overwriteId = 0;

	/**
	 * Pending flag.
	 */
	private boolean pending = false;

	/**
	 * Feature supported flag.
	 */
	private final boolean featureSupported;

	/**
	 * Application Context.
	 */
	private final Context context;

	/**
	 * Database.
	 */
	private final SQLiteDatabase database;

	/**
	 * Returns whether the given relative name resolves to a location below the base directory.
	 */
	private static boolean isInsideDirectory(final String base, final String name) {
		try {
			// Both paths are canonicalised, so ".." segments and symbolic links are resolved
			// before comparing. For example, base "/c/t/media" with name "../x" resolves to
			// "/c/t/x" and fails, while "v/a.mp4" resolves to "/c/t/media/v/a.mp4" and passes.
			String basePath = new File(base).getCanonicalPath();
			String targetPath = new File(basePath, name).getCanonicalPath();
			// The trailing separator rejects a name that resolves to the base itself, such as ""
			// or ".". It also rejects a sibling that only shares the prefix, such as
			// "/c/t/media2/a" against "/c/t/media".
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			// A path that cannot be canonicalised counts as outside, so callers treat it as
			// invalid input.
			return false;
		}
	}

	/**
	 * Method of moving download directory.
	 */
	private boolean moveDownloadDirectory() {
		// Moves the whole staged cache directory to the final download directory. deleteOldContent
		// runs just before this, so the target is clear when the move starts.
		if (!OfflineUtils.moveDirectory(tempDir, downloadDir)) {
			String message = featureSupported ? TAG + "#moveDownloadDirectory\n" : "";
			message += context.getString(R.string.error_move_directory);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}
		return true;
	}

	/**
	 * Method of requesting manifest.
	 */
	private boolean requestManifest() {
		// Index 0 of the media source is used as the URL to fetch, and index 1 as the file name
		// under media/, as in createWsdcfDownloadList.
		String source = castle.getMediaSource()[0];

		if (TextUtils.isEmpty(source)) {
			String message = featureSupported ? TAG + "#requestManifestTransforming\n" : "";
			message += context.getString(R.string.error_empty_media_url);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		if (!TextUtils.isEmpty(source) && (-1 != source.indexOf(' ') || OfflineUtils.hasNonAsciiChars(source))) {
			source = OfflineUtils.encodeUriComponent(source);
			source = source.replace("%26", "&");
			source = source.replace("%3D", "=");
			source = source.replace("%3A", ":");
			source = source.replace("%2F", "/");
			source = source.replace("%3F", "?");
		}

		// The possibly rewritten source is encoded once more as the s query parameter of the
		// transforming service URL. A null result covers any failure inside fetchJson.
		manifestJson = DownloadHelper.fetchJson(context, context.getString(R.string.manifest_transforming_url) + "?s=" + OfflineUtils.encodeUriComponent(source));

		if (null == manifestJson) {
			String message = featureSupported ? TAG + "#requestManifestTransforming\n" : "";
			message += context.getString(R.string.error_invalid_manifest);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		// All four top-level keys must be present, because later steps read request here,
		// relocations in createDownloadList and content in saveTransformedManifest.
		if (!manifestJson.has("meta") || !manifestJson.has("request") || !manifestJson.has("relocations")
				|| !manifestJson.has("content")) {
			String message = featureSupported ? TAG + "#requestManifestTransforming\n" : "";
			message += context.getString(R.string.error_invalid_manifest);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		JSONObject request = manifestJson.optJSONObject("request");

		if (null == request) {
			String message = featureSupported ? TAG + "#requestManifestTransforming\n" : "";
			message += context.getString(R.string.error_invalid_manifest);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		// The service must echo back exactly the source string sent, after the rewrite above.
		// Otherwise the response is treated as belonging to a different request and rejected.
		if (!source.equals(request.optString("src"))) {
			String message = featureSupported ? TAG + "#requestManifestTransforming\n" : "";
			message += context.getString(R.string.error_invalid_manifest);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		return true;
	}

	/**
	 * Method of saving CAStLE file.
	 */
	private boolean saveCastles() {
		// These two files are the local files that createPmParcel lists in the parcel manifest, so
		// they must exist in tempDir before that step.
		if (!castle.saveGeneralJson(tempDir + "/general.json")) {
			String message = featureSupported ? TAG + "#saveCastles\n" : "";
			message += context.getString(R.string.error_save_general);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		if (!castle.saveEmbeddedJson(tempDir + "/embedded.json")) {
			String message = featureSupported ? TAG + "#saveCastles\n" : "";
			message += context.getString(R.string.error_save_embedded);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		return true;
	}

	/**
	 * Method of saving downloading items.
	 */
	private boolean saveDownloadInfo() {
		// The local variable shadows the path field. The name is formed by appending location and
		// universalName without a separator, so location "0" and name "abc" give ".../0abc".
		String path = context.getCacheDir().getPath() + "/.WORK_69AC7762-D0DC-4DBE-83BF-91AFD2C3B283/";
		path += location + universalName;

		// Saves the items together with the sizes filled in by calculateDownloadSize, so this step
		// must come after it.
		if (!DownloadHelper.saveDownloadInfo(downloadItems, path)) {
			String message = featureSupported ? TAG + "#saveDownloadInfo\n" : "";
			message += context.getString(R.string.error_save_download_info);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		return true;
	}

	/**
	 * Method of saving transformed manifest file.
	 */
	private boolean saveTransformedManifest() {
		JSONObject content = manifestJson.optJSONObject("content");

		if (null == content) {
			String message = featureSupported ? TAG + "#saveTransformedManifest\n" : "";
			message += context.getString(R.string.error_invalid_manifest);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		// The transformed manifest text travels inside the JSON response as content.body. An empty
		// body is rejected, just as a missing one is.
		String body = content.optString("body");

		if (TextUtils.isEmpty(body)) {
			String message = featureSupported ? TAG + "#saveTransformedManifest\n" : "";
			message += context.getString(R.string.error_invalid_manifest);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		if (!OfflineUtils.ensureDirectory(tempDir + "/media/")) {
			String message = featureSupported ? TAG + "#saveTransformedManifest\n" : "";
			message += context.getString(R.string.error_create_media_directory);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		// The manifest is written under the same file name the media source gives for local
		// playback, inside tempDir/media.
		String destination = castle.getMediaSource()[1];

		if (TextUtils.isEmpty(destination)) {
			String message = featureSupported ? TAG + "#saveTransformedManifest\n" : "";
			message += context.getString(R.string.error_empty_media_url);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		// Rejects a destination name that would escape the media directory, for example one
		// containing "../".
		if (!isInsideDirectory(tempDir + "/media", destination)) {
			String message = featureSupported ? TAG + "#saveTransformedManifest\n" : "";
			message += context.getString(R.string.error_invalid_manifest);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		try {
			FileOutputStream output = new FileOutputStream(tempDir + "/media/" + destination);
			try {
				// getBytes without an argument encodes with the platform default charset. close
				// runs in finally, so the stream is released even when the write throws.
				output.write(body.getBytes());
			} finally {
				output.close();
			}
		} catch (Exception e) {
			String message = featureSupported ? TAG + "#saveTransformedManifest\n" : "";
			message += context.getString(R.string.error_write_manifest);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		return true;
	}

	/**
	 * Method of setting location and download path.
	 */
	private boolean setLocationAndDownloadPath() {
		// checkMediaUrl has already rejected OTHER. MPD takes its name from the CAStLE content
		// name. WSDCF fetches metadata from the media URL and uses its folder name. In both cases
		// the on-disk path starts equal to universalName, and confirmOverwrite may later replace
		// it.
		switch (manifestType) {
			case MPD:
				universalName = castle.getContentName();
				path = universalName;
				break;
			case WSDCF:
				String wsdcf = castle.getMediaSource()[0];
				Uri wsdcfUri = Uri.parse(wsdcf);
				metadata = MetadataHelper.fetchMetadataFromUri(context, wsdcfUri);

				if (null == metadata) {
					String message = featureSupported ? TAG + "#setLocationAndDownloadPath\n" : "";
					message += context.getString(R.string.error_fetch_metadata);
					OfflineState.errorLog.add(message);

					reportMessage("message_system_error");
					return false;
				}

				universalName = metadata.getFolderName();
				path = universalName;
				break;
		}
		// location is kept as a string because it is bound directly as an SQL argument in later
		// queries and in the inserted row.
		location = String.valueOf(OfflineUtils.getStorageType(context));

		// "1" is the external storage, "0" the internal one
		if (location.equals("1") && !OfflineUtils.hasExternalStorage(context)) {
			location = "0";
		}

		// The final directory is storageRoot/offline/path. The same prefix is rebuilt in
		// confirmOverwrite when an existing row's path is adopted.
		storageRoot = OfflineContentHelper.getStorageRoot(context, Integer.parseInt(location));
		downloadDir = storageRoot + "/offline/" + path;

		// A folder name such as "../x" or an empty one would put the download outside the offline
		// directory, so it is rejected here.
		if (!isInsideDirectory(storageRoot + "/offline", path)) {
			String message = featureSupported ? TAG + "#setLocationAndDownloadPath\n" : "";
			message += context.getString(R.string.error_invalid_castle);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}
		return true;
	}

	/**
	 * These data are used by method of confirming overwrite.
	 */
	private static class CursorData {
		/**
		 * Holds one matching library row read by confirmOverwrite. Its fields are reached only
		 * through the static accessors below.
		 */
		private int id;
		private String path;
		private long totalSize;

		static int getId(final CursorData data) {
			return data.id;
		}

		static String getPath(final CursorData data) {
			return data.path;
		}

		static long getTotalSize(final CursorData data) {
			return data.totalSize;
		}

		static void setId(final CursorData data, final int id) {
			data.id = id;
		}

		static void setPath(final CursorData data, final String path) {
			data.path = path;
		}

		static void setTotalSize(final CursorData data, final long totalSize) {
			data.totalSize = totalSize;
		}
	}

	/**
	 * Method of confirming overwrite.
	 */
	private boolean confirmOverwrite() {
		// Looks for status-3 rows with the same name and location as candidates the user may
		// overwrite. Rows that also match the revision have already been turned away by
		// checkAlreadyDownloaded.
		Cursor cursor = database.rawQuery("select _id, path, total_size from library where status=3"
				+ " and universal_name=? and location=?;", new String[] { universalName, location });
		List<CursorData> dataList = new ArrayList<>();

		while (cursor.moveToNext()) {
			CursorData data = new CursorData();
			CursorData.setId(data, cursor.getInt(0));
			CursorData.setPath(data, cursor.getString(1));

			// An empty stored path is replaced by a random UUID string, so an adopted row never
			// yields a download directory equal to the bare offline root.
			if (TextUtils.isEmpty(CursorData.getPath(data))) {
				CursorData.setPath(data, UUID.randomUUID().toString());
			}

			CursorData.setTotalSize(data, cursor.getLong(2));
			dataList.add(data);
		}
		cursor.close();

		int size = dataList.size();

		if (size > 0) {
			int[] idList = new int[size];

			for (int i = 0; i < size; i++) {
				idList[i] = CursorData.getId(dataList.get(i));
			}

			// The broadcast hands the candidate ids to whatever component shows the choice. That
			// component answers through the shared OfflineState fields.
			MessageBroadcaster.getInstance().sendOverwriteConfirm(context, idList, title);
			// 1: waiting for the user's selection
			OfflineState.resultState = 1;

			// Blocks this thread, polling every 100 ms, until another thread changes resultState.
			// Nothing here limits how long the wait lasts.
			while (1 == OfflineState.resultState) {
				OfflineUtils.sleepQuietly(100);
			}

			// 2: a record to overwrite was selected
			if (2 != OfflineState.resultState) {
				// A null message broadcasts nothing. Because recordId is still -1 at this point,
				// no row is updated either, so cancelling simply ends the run quietly.
				reportMessage(null);
				return false;
			}

			// Adopting the chosen row sets overwriteId, which is stored in the new record and used
			// by deleteOldContent. It also sets existingSize, which checkDiskSpace counts as space
			// to be freed. If selectedId matches no row, these fields keep their earlier values.
			for (CursorData data : dataList) {
				if (CursorData.getId(data) == OfflineState.selectedId) {
					overwriteId = CursorData.getId(data);
					path = CursorData.getPath(data);
					downloadDir = storageRoot + "/offline/" + path;
					existingSize = CursorData.getTotalSize(data);
					break;
				}
			}

			OfflineUtils.cancelNotification(context, OfflineState.selectedId);
			// Resets the shared selection state so the next confirmation starts from a clean
			// state.
			OfflineState.resultState = 0;
			OfflineState.selectedId = -1;
			return true;
		}
		return true;
	}

	/**
	 * Method of checking already downloaded.
	 */
	private boolean checkAlreadyDownloaded() {
		// An exact match on name, revision and location means the content is already stored. The
		// run stops and offers that row's id for playback instead.
		Cursor cursor = database.rawQuery("select _id from library where status=3 and universal_name=?"
				+ " and revision=? and location=?;", new String[] { universalName, revision, location });

		if (cursor.moveToFirst()) {
			reportMessage("message_confirm_play", cursor.getInt(0));
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}

	/**
	 * Method of reporting message.
	 */
	private void reportMessage(final String message, final int... id) {
		// An id is forwarded only when exactly one is passed. Callers pass one for
		// message_confirm_play and message_pending_2gb_limit.
		if (null != message) {
			if (1 == id.length) {
				MessageBroadcaster.getInstance().sendAndQueue(context, message, id[0]);
			} else {
				MessageBroadcaster.getInstance().sendAndQueue(context, message);
			}
		}

		// Rows are touched only after insertPreparingRecord, or in the resuming path, has set
		// recordId.
		if (-1 != recordId) {
			if (null != message) {
				String sql;
				// By default, a failure stores a fresh random UUID as the row's path along with
				// status 4 and a cause code. The codes are 11 for disk space, 13 for the 4GB
				// limit, 10 for system errors and 999 for any other message, such as
				// message_no_wifi.
				String[] args = new String[] { UUID.randomUUID().toString(), String.valueOf(recordId) };

				switch (message) {
					case "message_prepare_download_done":
						// Success sets status 1 and stores the total size computed by
						// calculateDownloadSize.
						sql = "update library set status=1, total_size=? where _id=?;";
						args = new String[] { String.valueOf(totalSize), String.valueOf(recordId) };
						break;
					case "message_pending_2gb_limit":
						// The 2GB case keeps the row's status and path, recording only the size
						// and cause 12. The row can then be resumed later through the id
						// constructor.
						sql = "update library set total_size=?, cause=12 where _id=?;";
						args = new String[] { String.valueOf(totalSize), String.valueOf(recordId) };
						break;
					case "message_error_out_of_disk_space":
						sql = "update library set path=?, status=4, cause=11, downloaded_date=create_date where _id=?;";
						break;
					case "message_error_4gb_limit":
						sql = "update library set path=?, status=4, cause=13, downloaded_date=create_date where _id=?;";
						break;
					case "message_system_error":
						sql = "update library set path=?, status=4, cause=10, downloaded_date=create_date where _id=?;";
						break;
					default:
						sql = "update library set path=?, status=4, cause=999, downloaded_date=create_date where _id=?;";
						break;
				}

				database.execSQL(sql, args);
			}

			// Every outcome except the 2GB pending one removes the id from pendingIds. That
			// includes a null message, while a pending row stays listed.
			if (null == message || !message.equals("message_pending_2gb_limit")) {
				OfflineState.pendingIds.remove(Integer.valueOf(recordId));

				if (null != message && message.equals("message_prepare_download_done")) {
					// DownloadService is started only after the row is marked ready and has left
					// pendingIds.
					DownloadService.start(context.getApplicationContext());
				}
			}
		}
	}

	/**
	 * Method of building CAStLE.
	 */
	private void buildCastle() {
		// A plain player style, or a download launch while music downloads are enabled, gets a
		// CAStLE built locally from the config's URLs. Every other case uses the config's own
		// client data.
		if (PlaybackConfig.PlayerStyle.PLAIN == config.getPlayerStyle() || (context.getResources().getBoolean(R.bool.offline_download_music)
				&& PlaybackConfig.LaunchMode.DOWNLOAD == config.getLaunchMode())) {
			String mediaUrl;
			String licenseUrl;
			String mediaType = null;

			// Empty strings become null, so putOpt below omits those keys entirely instead of
			// storing "".
			mediaUrl = TextUtils.isEmpty(config.getUrlString()) ? null : config.getUrlString();
			licenseUrl = TextUtils.isEmpty(config.getFallbackUrl()) ? null : config.getFallbackUrl();

			if (PlaybackConfig.LaunchMode.DOWNLOAD == config.getLaunchMode()) {
				// media_type is set only for download launches. It is left out otherwise, so
				// getManifestType then decides from the URL alone.
				mediaType = "application/x.ixnerex.wsdcf";
			}

			castle = new CastleFile();
			JSONObject json = new JSONObject();

			try {
				JSONArray sources = new JSONArray();
				JSONObject source = new JSONObject();
				source.putOpt("media_url", mediaUrl);
				source.putOpt("license_url", licenseUrl);
				source.putOpt("media_type", mediaType);
				sources.put(source);
				json.putOpt("media_sources", sources);

				OfflineUtils.logDebug(TAG, json.toString());
				castle.setSources(json);
			} catch (Exception e) {
				// A JSON error is only printed. The CAStLE object is still created, and
				// checkCastle decides from isValid whether it can be used.
				e.printStackTrace();
			}
		} else {
			castle = config.createClientData();
		}
	}

	/**
	 * Method of checking size limit.
	 */
	private boolean checkSizeLimit() {
		// Limits apply only to location "1" when storage is limited. The 4GB check comes first, so
		// a file over both thresholds is an error rather than pending.
		if (location.equals("1") && OfflineUtils.isStorageLimited(context)) {
			if (over4Gb) {
				reportMessage("message_error_4gb_limit");
				return false;
			} else if (over2Gb) {
				// Ends the run with the staged directory and the row kept, so a later resume can
				// use them through loadPendingParam.
				reportMessage("message_pending_2gb_limit", recordId);
				return false;
			}
		}
		return true;
	}

	/**
	 * Method of checking CAStLE.
	 */
	private boolean checkCastle() {
		// The CAStLE is rebuilt from config here, so every later step reads this freshly built
		// object.
		buildCastle();
		boolean responseValid = castle.isValid();

		if (!responseValid) {
			String message = featureSupported ? TAG + "#checkCastle\n" : "";
			message += context.getString(R.string.error_invalid_castle);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}
		return true;
	}

	/**
	 * Method of checking disk space.
	 */
	@SuppressLint("UsableSpace")
	private boolean checkDiskSpace() {
		// Available space is usable space plus existingSize minus the value from getRemainingSize.
		// For example, usable 5,000 plus existing 1,000 minus remaining 2,000 gives 4,000, so a
		// total of 4,500 fails and 4,000 passes.
		long remaining = OfflineContentHelper.getRemainingSize(context, location);
		File directory = new File(storageRoot);

		if (directory.getUsableSpace() + existingSize - remaining < totalSize) {
			reportMessage("message_error_out_of_disk_space");
			return false;
		}
		return true;
	}

	/**
	 * Method of check downloading.
	 */
	private boolean checkNotDownloading() {
		// Any row with status 2 or lower for the same name and location blocks a second
		// preparation of the same content.
		Cursor cursor = database.rawQuery("select _id from library where status<=2 and universal_name=?"
				+ " and location=?;", new String[] { universalName, location });

		if (cursor.moveToFirst()) {
			reportMessage("message_now_downloading");
			cursor.close();
			return false;
		}

		cursor.close();
		return true;
	}

	/**
	 * Method of preparing records.
	 */
	private boolean prepareRecords() {
		if (OfflineUtils.ManifestType.MPD == manifestType) {
			revision = castle.getRevision();

			if (null == revision) {
				revision = "";
			}
		}

		if (!TextUtils.isEmpty(castle.getTitle())) {
			title = castle.getTitle();
		}

		if (OfflineUtils.ManifestType.WSDCF == manifestType && TextUtils.isEmpty(title) && null != metadata) {
			title = metadata.getDisplayTitle();
		}

		if (!checkAlreadyDownloaded()) {
			return false;
		}

		return confirmOverwrite();
	}

	/**
	 * Method of checking a media file url.
	 */
	private boolean checkMediaUrl() {
		String mediaUrl = castle.getMediaSource()[0];

		if (TextUtils.isEmpty(mediaUrl)) {
			String message = featureSupported ? TAG + "#checkMediaUrl\n" : "";
			message += context.getString(R.string.error_empty_media_url);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		manifestType = OfflineUtils.getManifestType(context, mediaUrl, castle.getMediaType());

		if (OfflineUtils.ManifestType.OTHER == manifestType
				|| (OfflineUtils.ManifestType.WSDCF == manifestType && !context.getResources().getBoolean(R.bool.offline_download_wsdcf))) {
			String message = featureSupported ? TAG + "#checkMediaUrl\n" : "";
			message += context.getString(R.string.error_unsupported_media);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}
		return true;
	}

	/**
	 * Method of checking content moving.
	 */
	private boolean checkNotMoving() {
		// Checks status-3 and status-4 rows with the same name in any location. A row whose id has
		// an entry in cancelFlags blocks the new download.
		Cursor cursor = database.rawQuery("select _id from library where status in(3, 4) and universal_name=?;",
				new String[] { universalName });

		while (cursor.moveToNext()) {
			if (null != OfflineState.cancelFlags.get(cursor.getInt(0))) {
				reportMessage("message_now_moving");
				cursor.close();
				return false;
			}
		}

		cursor.close();
		return true;
	}

	/**
	 * Method of checking network.
	 */
	private boolean checkNetwork() {
		// OFF fails first. A mobile connection fails only when mobile downloads are not allowed,
		// and any type other than WIFI counts as non-WiFi.
		OfflineUtils.NetworkType networkType = OfflineUtils.getNetworkType(context);

		if (OfflineUtils.NetworkType.OFF == networkType) {
			reportMessage("message_error_no_network");
			return false;
		} else if (!DownloadHelper.isMobileDownloadAllowed(context) && OfflineUtils.NetworkType.WIFI != networkType) {
			reportMessage("message_error_no_wifi");
			return false;
		}

		return true;
	}

	/**
	 * Method of loading pending param.
	 */
	private boolean loadPendingParam() {
		// Restores the state the new-download path had built before the row was left pending. The
		// row must still exist.
		Cursor cursor = database.rawQuery("select universal_name, path, location, total_size, overwrite_id from library where _id=?",
				new String[] { String.valueOf(recordId) });

		if (!cursor.moveToFirst()) {
			cursor.close();
			String message = featureSupported ? TAG + "#checkParam\n" : "";
			message += context.getString(R.string.error_pending_param);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		String name = cursor.getString(0);
		String contentPath = cursor.getString(1);
		int storageLocation = cursor.getInt(2);
		totalSize = cursor.getLong(3);
		overwriteId = cursor.getInt(4);
		cursor.close();

		// This must match the directory built by createTempDirectory, cache root plus universal
		// name, because the staged files are reused as they are.
		tempDir = context.getCacheDir().getPath() + "/.TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D/" + name;

		if (!new File(tempDir).exists()) {
			String message = featureSupported ? TAG + "#checkParam\n" : "";
			message += context.getString(R.string.error_pending_param);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		ParcelManifest pm = new ParcelManifest();

		// The parcel manifest written earlier by createPmParcel must load, or the staged directory
		// is considered unusable.
		if (!pm.loadFromDirectory(tempDir)) {
			String message = featureSupported ? TAG + "#checkParam\n" : "";
			message += context.getString(R.string.error_pending_param);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		// The title is taken from the staged parcel first, then from stored metadata, and finally
		// defaults to "", so it is never null.
		title = pm.getLocalMediaString("title");

		if (TextUtils.isEmpty(title)) {
			MetadataHelper.ContentMetadata meta = MetadataHelper.loadMetadata(context, recordId);

			if (null != meta) {
				title = meta.getDisplayTitle();
			}
		}

		if (null == title) {
			title = "";
		}

		// The directory is rebuilt from the stored location and path, rather than through
		// setLocationAndDownloadPath, so a later storage setting change does not move a resumed
		// download.
		downloadDir = OfflineContentHelper.getOfflineDirectory(context, storageLocation);
		downloadDir += "/" + contentPath;
		return true;
	}

	/**
	 * Method of creating download list.
	 */
	private boolean createDownloadList() {
		// Each relocation maps a remote src to a local dest under media/. An empty array counts as
		// an invalid manifest, because there would be nothing to fetch.
		JSONArray relocations = manifestJson.optJSONArray("relocations");

		if (null == relocations) {
			String message = featureSupported ? TAG + "#createDownloadList\n" : "";
			message += context.getString(R.string.error_invalid_manifest);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		int relocationSize = relocations.length();

		if (0 == relocationSize) {
			String message = featureSupported ? TAG + "#createDownloadList\n" : "";
			message += context.getString(R.string.error_invalid_manifest);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		for (int i = 0; i < relocationSize; i++) {
			JSONObject relocation = relocations.optJSONObject(i);

			if (null == relocation) {
				String message = featureSupported ? TAG + "#createDownloadList\n" : "";
				message += context.getString(R.string.error_invalid_manifest);
				OfflineState.errorLog.add(message);

				reportMessage("message_system_error");
				return false;
			}

			DownloadHelper.DownloadItem item = new DownloadHelper.DownloadItem();
			String dest;

			try {
				// getString throws when src or dest is missing. That is caught below and reported
				// like any other manifest error.
				item.sourceUrl = relocation.getString("src");
				dest = relocation.getString("dest");
				item.destPath = "media/" + dest;
			} catch (Exception e) {
				String message = featureSupported ? TAG + "#createDownloadList\n" : "";
				message += context.getString(R.string.error_invalid_manifest);
				OfflineState.errorLog.add(message);

				reportMessage("message_system_error");
				return false;
			}

			// The dest name is checked only after it has been stored in the item. A failure here
			// returns before the item is added, so no escaping entry reaches downloadItems.
			if (!isInsideDirectory(tempDir + "/media", dest)) {
				String message = featureSupported ? TAG + "#createDownloadList\n" : "";
				message += context.getString(R.string.error_invalid_manifest);
				OfflineState.errorLog.add(message);

				reportMessage("message_system_error");
				return false;
			}
			// -1 is a placeholder size. calculateDownloadSize replaces every entry with the
			// fetched content length.
			downloadItems.put(item, -1L);
		}
		return true;
	}

	/**
	 * Method of creating pm parcel.
	 */
	private boolean createPmParcel() {
		ParcelManifest pm;
		pm = new ParcelManifest();
		JSONArray localFiles = new JSONArray();
		// Lists the two files written by saveCastles, so the parcel describes what is already in
		// tempDir.
		localFiles.put("embedded.json");
		localFiles.put("general.json");

		if (!pm.createManifest(false, localFiles) || !pm.saveManifest(tempDir)) {
			String message = featureSupported ? TAG + "#createPmParcel\n" : "";
			message += context.getString(R.string.error_create_pm_parcel);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}
		return true;
	}

	/**
	 * Method of creating temp directory.
	 */
	private boolean createTempDirectory() {
		// The shared temp root is created first. The per-content directory beneath it is then
		// deleted and recreated, so files left from an earlier attempt at the same content are not
		// staged again.
		tempDir = context.getCacheDir().getPath() + "/.TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D";

		if (!OfflineUtils.ensureDirectory(tempDir)) {
			String message = featureSupported ? TAG + "#createTempDirectory\n" + tempDir + "\n" : "";
			message += context.getString(R.string.error_create_temp_directory);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		tempDir += "/" + universalName;

		if (!OfflineUtils.deleteDirectory(tempDir)) {
			String message = featureSupported ? TAG + "#createTempDirectory\n" + tempDir + "\n" : "";
			message += context.getString(R.string.error_delete_temp_directory);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		if (!OfflineUtils.ensureDirectory(tempDir)) {
			String message = featureSupported ? TAG + "#createTempDirectory\n" + tempDir + "\n" : "";
			message += context.getString(R.string.error_create_temp_directory);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}
		return true;
	}

	/**
	 * Method of creating WSDCF download list.
	 */
	private boolean createWsdcfDownloadList() {
		// The local file name is checked before the item is added, just as createDownloadList
		// checks each dest.
		if (!isInsideDirectory(tempDir + "/media", castle.getMediaSource()[1])) {
			String message = featureSupported ? TAG + "#createWSDCFDownloadList\n" : "";
			message += context.getString(R.string.error_invalid_castle);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		DownloadHelper.DownloadItem item = new DownloadHelper.DownloadItem();
		item.sourceUrl = castle.getMediaSource()[0];
		// The destination is relative to tempDir, and its media/ directory is created just below
		// so the download has somewhere to go.
		item.destPath = "media/" + castle.getMediaSource()[1];
		downloadItems.put(item, -1L);

		if (!OfflineUtils.ensureDirectory(tempDir + "/media/")) {
			String message = featureSupported ? TAG + "#createWSDCFDownloadList\n" : "";
			message += context.getString(R.string.error_create_media_directory);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}
		return true;
	}

	/**
	 * Method of deleting content.
	 */
	private boolean deleteOldContent() {
		// Deletes the final directory before the move, whether it holds overwritten content or
		// leftovers.
		if (!OfflineUtils.deleteDirectory(downloadDir)) {
			String message = featureSupported ? TAG + "#deleteContent\n" : "";
			message += context.getString(R.string.error_delete_content);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		// An overwriteId of 0 means no row was chosen to overwrite. Otherwise the old row is
		// handed to OfflineContentDeleter.
		if (0 != overwriteId) {
			OfflineContentDeleter.markAsDeleting(context, overwriteId);
		}
		return true;
	}

	/**
	 * Method of getting download size.
	 */
	private boolean calculateDownloadSize() {
		// Reset to -1 so that a size lookup that fails, or returns fewer entries than requested,
		// ends as an error below.
		totalSize = -1;
		HashMap<DownloadHelper.DownloadItem, Long> fetchResult = DownloadHelper.fetchContentLengths(context, downloadItems);

		// The map is replaced only when every item got a length back. For sizes 3,000,000,000 and
		// 1,000, over2Gb becomes true, over4Gb stays false and totalSize becomes 3,000,001,000.
		if (downloadItems.size() == fetchResult.size()) {
			downloadItems.clear();
			downloadItems.putAll(fetchResult);
			totalSize = 0;

			for (Map.Entry<DownloadHelper.DownloadItem, Long> entry : fetchResult.entrySet()) {
				long value = entry.getValue();

				// 2147483647 is Integer.MAX_VALUE and 4294967295 is 2^32 - 1. The flags test each
				// file separately, not the total.
				if (2147483647L < value) {
					over2Gb = true;
				}

				if (4294967295L < value) {
					over4Gb = true;
				}
				totalSize += value;
			}
		}

		if (-1 == totalSize) {
			String message = featureSupported ? TAG + "#getDownloadSize\n" : "";
			message += context.getString(R.string.error_download_size);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}
		return true;
	}

	/**
	 * Method of downloading thumbnail.
	 */
	private boolean downloadThumbnail() {
		// Index 0 is the source URL and index 1 the local file name. The download result is
		// ignored, so a missing thumbnail never stops preparation.
		if (null != castle.getThumbnail() && isInsideDirectory(tempDir + "/images", castle.getThumbnail()[1])) {
			OfflineUtils.ensureDirectory(tempDir + "/images/");
			String filepath = tempDir + "/images/" + castle.getThumbnail()[1];
			DownloadHelper.downloadFile(context, castle.getThumbnail()[0], filepath);
		}
		return true;
	}

	/**
	 * Method of downloading images.
	 */
	private boolean downloadImages() {
		// When the CAStLE has no default image, the record's stored metadata is tried instead.
		// recordId is already set, because insertPreparingRecord runs first.
		String[] defaultImage = castle.getDefaultImage();

		if (null == defaultImage) {
			MetadataHelper.ContentMetadata metadata = MetadataHelper.loadMetadata(context, recordId);

			if (null != metadata) {
				defaultImage = metadata.splitUrn();
			}
		}

		if (null != defaultImage && isInsideDirectory(tempDir + "/images", defaultImage[1])) {
			OfflineUtils.ensureDirectory(tempDir + "/images/");
			String filepath = tempDir + "/images/" + defaultImage[1];
			// Fetched the same best-effort way as the thumbnail: failures are ignored and the
			// method always returns true.
			DownloadHelper.downloadFile(context, defaultImage[0], filepath);
		}
		return true;
	}

	/**
	 * Method of inserting preparing record.
	 */
	private boolean insertPreparingRecord() {
		// The row is inserted without a status column, so whatever default the table defines
		// applies. path and revision come from prepareRecords and confirmOverwrite, which must run
		// first.
		database.execSQL("insert into library(universal_name, revision, path, location, title, overwrite_id, create_date) values(?, ?, ?, ?, ?, ?, ?);",
				new String[] { universalName, revision, path, location, title, String.valueOf(overwriteId), OfflineUtils.formatDate(new Date()) });

		// last_insert_rowid is per connection, so it reads back this row's id from the same
		// writable database.
		Cursor cursor = database.rawQuery("select last_insert_rowid();", new String[] {});

		if (cursor.moveToFirst()) {
			recordId = cursor.getInt(0);
		}
		cursor.close();

		if (-1 == recordId) {
			String message = featureSupported ? TAG + "#insertPreparingRecord\n" : "";
			message += context.getString(R.string.error_insert_record);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		if (OfflineUtils.ManifestType.WSDCF == manifestType && !MetadataHelper.insertMetadata(context, recordId, metadata)) {
			// If the WSDCF metadata cannot be stored, the new row is removed before the error is
			// reported.
			database.execSQL("delete from library where _id=?;", new String[] { String.valueOf(recordId) });

			String message = featureSupported ? TAG + "#insertPreparingRecord\n" : "";
			message += context.getString(R.string.error_insert_record);
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
			return false;
		}

		// From here on, pendingIds holds the id until reportMessage removes it. The broadcast
		// tells the interface to switch to the download list.
		OfflineState.pendingIds.add(recordId);

		MessageBroadcaster.getInstance().sendAndQueue(context, "message_to_download_page");
		return true;
	}

	/**
	 * Method to run.
	 */
	@Override
	protected void execute() {
		try {
			// A new download runs the full chain. A resumed one only reloads its saved parameters,
			// then both share the final delete, move and done steps.
			if (!pending) {
				OfflineUtils.logDebug(TAG, "preparing download !!");

				// The order matters. checkMediaUrl sets manifestType for
				// setLocationAndDownloadPath. Location and name feed every database check.
				// insertPreparingRecord must give a record id before any staged files are written.
				if (!checkNetwork()) {
					return;
				} else if (!checkCastle()) {
					return;
				} else if (!checkMediaUrl()) {
					return;
				} else if (!setLocationAndDownloadPath()) {
					return;
				} else if (!checkNotMoving()) {
					return;
				} else if (!checkNotDownloading()) {
					return;
				} else if (!prepareRecords()) {
					return;
				} else if (!insertPreparingRecord()) {
					return;
				} else if (!createTempDirectory()) {
					return;
				} else if (!saveCastles()) {
					return;
				} else if (!downloadImages()) {
					return;
				} else if (!downloadThumbnail()) {
					return;
				} else if (!createPmParcel()) {
					return;
				}

				// MPD fetches a transformed manifest listing many files, while WSDCF downloads the
				// single media source.
				if (OfflineUtils.ManifestType.MPD == manifestType) {
					if (!requestManifest()) {
						return;
					} else if (!createDownloadList()) {
						return;
					} else if (!saveTransformedManifest()) {
						return;
					}
				} else if (OfflineUtils.ManifestType.WSDCF == manifestType) {
					if (!createWsdcfDownloadList()) {
						return;
					}
				}

				// The size is needed by saveDownloadInfo and by both later checks. The disk check
				// also relies on existingSize from confirmOverwrite.
				if (!calculateDownloadSize()) {
					return;
				} else if (!saveDownloadInfo()) {
					return;
				} else if (!checkDiskSpace()) {
					return;
				} else if (!checkSizeLimit()) {
					return;
				}
			} else {
				OfflineUtils.logDebug(TAG, "pending preparing download !!");

				if (!loadPendingParam()) {
					return;
				}
			}

			if (!deleteOldContent()) {
				return;
			} else if (!moveDownloadDirectory()) {
				return;
			}

			// Reached only when every step succeeded. This updates the row to ready and starts
			// DownloadService.
			reportMessage("message_prepare_download_done");
		} catch (Exception e) {
			e.printStackTrace();
			// Any unexpected exception from any step ends up here and is recorded as a system
			// error, with the same row update as the explicit failures.
			String message = featureSupported ? TAG + "#run\n" : "";
			message += e.getLocalizedMessage();
			OfflineState.errorLog.add(message);

			reportMessage("message_system_error");
		}
	}
}
