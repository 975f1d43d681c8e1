/*
 * Provides the network, file and settings helpers behind offline content downloads, plus an
 * instance-level downloader that can resume. fetchContentLengths gets item sizes with HEAD
 * requests and getLocalFileSizes reads what is already on disk. saveDownloadInfo stores each
 * content's item list as a JSON array, and loadDownloadInfo reads it back. downloadContent streams
 * one item with a Range request and checks the shared OfflineState flags after every chunk. It
 * reports progress to listeners held in one static list, so listeners added through any instance
 * hear from every instance.
 */
package app.download;

import util.StreamUtils;

import app.download2.DownloadSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHelper {
    private static final String LOG_TAG = "h";

    /**
     * Size of each read chunk in all the stream loops below.
     */
    private static final int BUFFER_SIZE = 8192;
    /**
     * Minimum milliseconds between progress callbacks inside downloadContent; a final callback is
     * still sent after its loop ends.
     */
    private static final long UI_UPDATE_INTERVAL = 500L;
    private static final long USER_CANCEL_CONFIRMATION_INTERVAL = 500L;

    /**
     * The copy-on-write list lets listeners be added or removed while a download thread is
     * iterating it.
     */
    private static final List<ProgressListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Receives the contentId, the bytes done across that content (hasSize plus this session) and
     * the totalSizeAll passed to downloadContent.
     */
    public interface ProgressListener {
        void onProgress(int contentId, long downloadSize, long totalSize);
    }

    /**
     * The default-preferences entry wins. DownloadSettings' value is only the fallback while that
     * key has never been written, so once the key exists DownloadSettings no longer affects the
     * result.
     */
    public static boolean isMobileDownloadAllowed(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(StringIds.prefMobileDownload), DownloadSettings.readSettings(context).is3gEnabled());
    }

    /**
     * Returns the parsed body of a GET, decoded as UTF-8, or null on any failure. That includes
     * error status codes, because getInputStream throws for them, as well as I/O errors and a body
     * that is not a JSON object.
     */
    public static JSONObject fetchJson(Context context, String url) {
        try {
            URL location = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) location.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", OfflineUtils.getUserAgent(context));
            connection.connect();

            InputStream reader = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] buff = new byte[BUFFER_SIZE];
            try {
                while (true) {
                    int readLen = reader.read(buff, 0, BUFFER_SIZE);
                    if (readLen == -1) {
                        break;
                    }
                    buffer.write(buff, 0, readLen);
                }
            } finally {
                reader.close();
            }
            String result = buffer.toString("UTF-8");
            buffer.close();

            return new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the whole GET body to dstPath and replaces any existing file. Returns false on any
     * exception, and a partly written file can remain.
     */
    public static boolean downloadFile(Context context, String url, String dstPath) {
        try {
            URL location = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) location.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", OfflineUtils.getUserAgent(context));
            connection.connect();

            InputStream reader = connection.getInputStream();
            try {
                FileOutputStream buffer = new FileOutputStream(new File(dstPath), false);
                try {
                    byte[] buff = new byte[BUFFER_SIZE];
                    while (true) {
                        int readLen = reader.read(buff, 0, BUFFER_SIZE);
                        if (readLen == -1) {
                            break;
                        }
                        buffer.write(buff, 0, readLen);
                    }
                } finally {
                    buffer.close();
                }
            } finally {
                reader.close();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends one HEAD request per key and records its Content-Length under the same DownloadItem
     * object; the input values are ignored. An item whose response lacks that header is left out.
     * Any exception, including an unparsable length, empties the result and stops the loop.
     */
    public static HashMap<DownloadItem, Long> fetchContentLengths(Context context, HashMap<DownloadItem, Long> items) {
        HashMap<DownloadItem, Long> result = new HashMap<>();
        mainLoop:
        for (Map.Entry<DownloadItem, Long> item : items.entrySet()) {
            DownloadItem key = item.getKey();
            String source = key.sourceUrl;
            try {
                URL location = new URL(source);
                HttpURLConnection connection = (HttpURLConnection) location.openConnection();
                connection.setRequestMethod("HEAD");
                connection.setRequestProperty("User-Agent", OfflineUtils.getUserAgent(context));
                connection.connect();

                // Headers are scanned by index until getHeaderField returns null; index 0 is the
                // status line with a null key, which the case-insensitive compare passes over.
                int i = 0;
                while (true) {
                    String value = connection.getHeaderField(i);
                    if (value == null) {
                        continue mainLoop;
                    }
                    String key2 = connection.getHeaderFieldKey(i);
                    if ("Content-Length".equalsIgnoreCase(key2)) {
                        Long size = Long.parseLong(value.toLowerCase());
                        result.put(key, size);
                        continue mainLoop;
                    }
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.clear();
                break;
            }
        }
        return result;
    }

    /**
     * Maps each item to the length of dirPath/destPath, or to 0 when that file is absent, so a
     * missing file and an empty one look the same.
     */
    public static HashMap<DownloadItem, Long> getLocalFileSizes(HashMap<DownloadItem, Long> items, String destPath) {
        HashMap<DownloadItem, Long> result = new HashMap<>();
        for (Map.Entry item : items.entrySet()) {
            File contentInfo = new File(destPath + "/" + ((DownloadItem) item.getKey()).destPath);
            if (contentInfo.exists()) {
                result.put((DownloadItem) item.getKey(), contentInfo.length());
            } else {
                result.put((DownloadItem) item.getKey(), 0L);
            }
        }
        return result;
    }

    /**
     * These defaults stay in place when no library row matches the id.
     */
    public static class DownloadStatus {
        public long totalSize = 0;
        public long downloadedSize = 0;
        public boolean allowPlayback = false;
    }
    /**
     * Reads one library row by _id using a bound parameter. The getters below rely on the select
     * order total_size, downloaded_size, allow_playback. allow_playback is true only when stored
     * as 1.
     */
    public static DownloadStatus queryDownloadStatus(Context context, int contentId) {
        DownloadStatus result = new DownloadStatus();

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase database = dbHelper.getDatabase();

        int columnIndex = 0;
        String query = "select " +
                "total_size, " +
                "downloaded_size, " +
                "allow_playback " +
                "from library where " +
                "_id=" + "?" +
                ";";

        Cursor cursor = database.rawQuery(query, new String[]{
                String.valueOf(contentId)
        });

        if (cursor.moveToFirst()) {
            columnIndex = 0;

            result.totalSize = cursor.getLong(columnIndex++);
            result.downloadedSize = cursor.getLong(columnIndex++);
            boolean allowPlayback = 1 == cursor.getInt(columnIndex++);
            result.allowPlayback = allowPlayback;
        }
        cursor.close();
        return result;
    }

    /**
     * Returns 1 when multi-threading is off. Otherwise returns the stored count, which is seeded
     * on first use as available processors minus one and then persisted. For example, 4 cores
     * store 3 and a single core stores 0; later processor counts are not consulted again.
     */
    public static int getDownloadThreadCount(Context context) {
        if (!isMultiThreadEnabled(context)) {
            return 1;
        }
        SharedPreferences preference =
                PreferenceManager.getDefaultSharedPreferences(context);
        int result = preference.getInt(context.getString(StringIds.prefDownloadThreads), -1);
        if (-1 == result) {
            result = Runtime.getRuntime().availableProcessors() - 1;
            SharedPreferences.Editor editor = preference.edit();
            editor.putInt(context.getString(StringIds.prefDownloadThreads), result);
            editor.apply();
        }
        return result;
    }

    /**
     * Reads only the DownloadSettings stop flag, not the default-preferences entries used by the
     * other checks.
     */
    public static boolean isDownloadRestricted(Context context) {
        return DownloadSettings.readSettings(context).isStopped();
    }

    /**
     * Sums the map values; for example {a:100, b:250} gives 350. A null value throws on unboxing.
     */
    public static long getTotalSize(HashMap<DownloadItem, Long> items) {
        long result = 0;
        for (Map.Entry<DownloadItem, Long> item : items.entrySet()) {
            result += item.getValue();
        }
        return result;
    }

    /**
     * Reads what saveDownloadInfo wrote. A missing, unreadable, empty or non-array file and an
     * empty array all give an empty map. An entry lacking src_url, dst_path or size ends parsing,
     * and the entries read so far are returned.
     */
    public static HashMap<DownloadItem, Long> loadDownloadInfo(String dirPath) {
        HashMap<DownloadItem, Long> result = new HashMap<>();
        String path = dirPath + '/' + "downloadinfo.json";
        File fInfo = new File(path);
        if (!fInfo.exists()) {
            return result;
        }
        String json_string = "";
        try (FileInputStream fis = new FileInputStream(fInfo)) {
            // The whole file is read in one call sized by available() and decoded with the
            // platform default charset.
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer, 0, size);
            fis.close();

            json_string = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        if (json_string.isEmpty()) {
            return result;
        }
        JSONArray content_types = null;
        try {
            content_types = new JSONArray(json_string);
        } catch (JSONException e) {
            e.printStackTrace();
            return result;
        }
        if (0 == content_types.length()) {
            return result;
        }
        DownloadItem item = null;
        try {
            for (int i = 0; i < content_types.length(); ++i) {
                JSONObject ctInfo = (JSONObject) content_types.get(i);
                // Each entry is a new instance, so these keys match no keys held in other maps.
                item = new DownloadItem();
                item.sourceUrl = ctInfo.getString("src_url");
                item.destPath = ctInfo.getString("dst_path");
                Long size = ctInfo.getLong("size");

                result.put(item, size);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return result;
        }
        return result;
    }

    /**
     * Creates dirPath if needed, then overwrites downloadinfo.json with a two-space-indented array
     * of src_url, dst_path and size objects, the format loadDownloadInfo expects. Returns false
     * when the directory cannot be made, the JSON cannot be built or the write fails.
     */
    public static boolean saveDownloadInfo(HashMap<DownloadItem, Long> items, String dirPath) {
        File fDir = new File(dirPath);
        if (!fDir.exists()) {
            if (!fDir.mkdirs()) {
                return false;
            }
        }
        String path = dirPath + '/' + "downloadinfo.json";

        JSONArray json = new JSONArray();
        String json_string = "";

        try {
            Iterator<Map.Entry<DownloadItem, Long>> itr = items.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry<DownloadItem, Long> item = itr.next();
                DownloadItem key = item.getKey();

                JSONObject ctInfo = new JSONObject();
                ctInfo.put("src_url", key.sourceUrl);
                ctInfo.put("dst_path", key.destPath);
                ctInfo.put("size", item.getValue());

                json.put(ctInfo);
            }
            json_string = json.toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        byte[] writeData = json_string.getBytes();

        try (FileOutputStream fos = new FileOutputStream(path)) {
            fos.write(writeData);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Writes the NET_3G key in the DownloadSettings prefs, which isMobileDownloadAllowed uses only
     * while its default-preferences key is unset.
     */
    public static void setMobileDownloadAllowed(Context context, boolean flag) {
        SharedPreferences.Editor editor = DownloadSettings.getPrefs(context).edit();
        editor.putBoolean(DownloadSettings.Setting.NET_3G.key(), flag);
        editor.apply();
    }

    /**
     * Uses the same precedence as isMobileDownloadAllowed, with DownloadSettings.isSimultaneous as
     * the fallback.
     */
    public static boolean isMultiThreadEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(StringIds.prefMultiThread), DownloadSettings.readSettings(context).isSimultaneous());
    }

    /**
     * Has no equals or hashCode override, so as a HashMap key it matches only the same instance.
     */
    public static class DownloadItem {
        public String sourceUrl = "";
        public String destPath = "";
    };

    public void addListener(ProgressListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ProgressListener listener) {
        listeners.remove(listener);
    }

    // Returns 0 when done, 1 on error, 2 when pending and 3 when cancelled by the user.
    public int downloadContent(Context context, String url, String dstPath, long totalSize, long maxSize, int contentId, long hasSize, long totalSizeAll, long contentRatio) {
        // maxSize is the resume offset sent in the Range header, and totalSize is the item size
        // used for the ratio stop. hasSize and totalSizeAll appear only in progress callbacks. A
        // contentRatio below 100 ends the item early.
        long downloadSize = 0;
        File f = new File(dstPath);

        // Returns 1 when the parent directory cannot be created.
        if (!f.getParentFile().exists()) {
            if (!f.getParentFile().mkdirs()) {
                return 1;
            }
        }

        // Cancel and pause are checked before connecting and again after every chunk. Cancel is
        // checked first and returns 3 without adding anything to the error log.
        if (OfflineState.cancelledIds.contains(contentId)) {
            OfflineUtils.logDebug(LOG_TAG, "User Cancel");
            return 3;
        }

        if (OfflineState.paused) {
            OfflineUtils.logDebug(LOG_TAG, "Pending");
            return 2;
        }

        String err = "";
        int ret = 0;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            URL location = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) location.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", OfflineUtils.getUserAgent(context));
            // Requests the bytes from maxSize onward; with maxSize 0 this asks for the whole file.
            connection.setRequestProperty("Range", "bytes=" + maxSize + "-");

            connection.setInstanceFollowRedirects(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(30000);
            // A read that stalls for more than 5 seconds throws an IOException, and the attempt
            // ends with 1.
            connection.setReadTimeout(5000);

            connection.connect();
            int httpCode = connection.getResponseCode();

            try {
                // Any 4xx or 5xx code reads the error body into err so that it reaches
                // OfflineState.errorLog, and returns 1 without opening the file.
                if (4 == httpCode / 100 || 5 == httpCode / 100) {
                    ret = 1;
                    is = connection.getErrorStream();
                    err = new String(StreamUtils.readBytes(is));
                } else {
                    is = connection.getInputStream();
                    // Appends only for a 206 reply to a nonzero offset. For example, maxSize 1000
                    // with a 200 reply means the server sent the full file, so the file is
                    // rewritten from the start.
                    boolean append = (0 == maxSize || (206 != httpCode)) ? false : true;
                    fos = new FileOutputStream(f, append);

                    byte[] buff = new byte[BUFFER_SIZE];
                    long notifyTs = System.currentTimeMillis() + UI_UPDATE_INTERVAL;
                    long confirmUserCancelTs = System.currentTimeMillis() + USER_CANCEL_CONFIRMATION_INTERVAL;
                    while (true) {
                        int readLen = is.read(buff, 0, BUFFER_SIZE);
                        if (readLen == -1) {
                            break;
                        }
                        fos.write(buff, 0, readLen);
                        downloadSize += readLen;
                        long doneSize = hasSize + downloadSize;

                        // Progress callbacks fire at most once per 500 ms while bytes are flowing.
                        if (notifyTs < System.currentTimeMillis()) {
                            notifyTs = System.currentTimeMillis() + UI_UPDATE_INTERVAL;
                            for (ProgressListener listener : listeners) {
                                listener.onProgress(contentId, doneSize, totalSizeAll);
                            }
                        }
                        if (confirmUserCancelTs < System.currentTimeMillis()) {
                            confirmUserCancelTs = System.currentTimeMillis() + USER_CANCEL_CONFIRMATION_INTERVAL;
                        }
                        if (OfflineState.cancelledIds.contains(contentId)) {
                            OfflineUtils.logDebug(LOG_TAG, "User Cancel");
                            // Returning here still runs the finally block, which closes both
                            // streams.
                            return 3;
                        }

                        // A pause keeps the bytes already written and returns 2, leaving the
                        // partial file in place.
                        if (OfflineState.paused) {
                            OfflineUtils.logDebug(LOG_TAG, "Pending");
                            ret = 2;
                            break;
                        }
                        // The ratio is measured from the resume offset, not from this session only
                        if (contentRatio < 100 && (contentRatio <= (long) OfflineUtils.calculatePercent(maxSize + downloadSize, totalSize))) {
                            // Stopping here leaves ret at 0, so the item counts as done once the
                            // ratio is reached.
                            break;
                        }
                    }
                    // A final callback that ignores the throttle is sent after a normal end, a
                    // pause or a ratio stop, but not after a cancel.
                    for (ProgressListener listener : listeners) {
                        listener.onProgress(contentId, hasSize + downloadSize, totalSizeAll);
                    }
                }
            } catch (IOException ex) {
                // IOExceptions during the transfer, read timeouts included, store both messages in
                // err and give 1.
                ex.printStackTrace();
                err = ex.getMessage();
                err = err + "\n" + ex.getLocalizedMessage();
                ret = 1;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            // Catches failures before the response is handled, such as a malformed URL or a
            // connect timeout; getLocalizedMessage may be null, which the check below allows.
            e.printStackTrace();
            err = e.getLocalizedMessage();
            ret = 1;
        }

        if (err != null && !err.isEmpty()) {
            OfflineUtils.logDebug(LOG_TAG, "errBody: " + err);
            boolean isFeatureSupported = OfflineUtils.isFeatureSupported(context);
            // The log tag and method name are added in front of the message only when
            // OfflineUtils.isFeatureSupported returns true.
            String errMsg = isFeatureSupported ? LOG_TAG + "#getContent\n" : "";
            errMsg += err;
            OfflineState.errorLog.add(errMsg);
        }

        return ret;
    }
}
