/*
 * Static helpers for an offline video download library: date parsing and formatting, a server
 * clock read over a HEAD request, storage discovery and recursive file copy, move, delete and
 * size, MD5 hashing, throttled notification posting, network type detection, and MIME and manifest
 * type detection. Storage helpers share one classification from getStorageMap, where removable
 * mounted volumes map to 1 and built-in volumes to 0. Every notification post or cancel passes
 * through postNotificationThrottled, which serializes on one lock and keeps the time of the last
 * post. Most helpers catch their own exceptions and return a sentinel such as null, an empty
 * string, false or Long.MIN_VALUE instead of throwing.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import drm.DrmUuids;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.app.NotificationManagerCompat;

import app.download.StorageChecker;
import device.InstallationId;
import device.UserAgentBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import jp.co.ixnerex.cencplayerlib.offline.AnimIds;
import jp.co.ixnerex.cencplayerlib.offline.StringIds;

/**
 * 汎用的な処理をまとめたクラス。
 */
public class OfflineUtils {

    /**
     * Log tag passed to logDebug from getManifestType.
     */
    private static final String TAG = "i";

    /**
     * Date-only patterns for parseDateToMillis; a pattern is tried only when its length equals the
     * input length, e.g. "yyyy-MM-dd" (10 characters) for a 10-character string.
     */
    private static final String[] DATE_FORMATS = {
            "yyyy-MM-dd",
            "yyyyMMdd",
            "yyyy-MM",
            "yyyy",
    };
    /**
     * Same date-time shapes as ISO_FORMATS_X but ending in the Z pattern letter, which accepts RFC
     * 822 offsets such as +0900 and not +09:00.
     */
    private static final String[] ISO_FORMATS_Z = {
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mmZ",
            "yyyy-MM-dd'T'HHZ",
            "yyyyMMdd'T'HH:mm:ssZ",
            "yyyyMMdd'T'HH:mmZ",
            "yyyyMMdd'T'HHZ",
            "yyyy-MM'T'HH:mm:ssZ",
            "yyyy-MM'T'HH:mmZ",
            "yyyy-MM'T'HHZ",
            "yyyy'T'HH:mm:ssZ",
            "yyyy'T'HH:mmZ",
            "yyyy'T'HHZ",
    };
    /**
     * Date-time patterns used by parseDateToMillis; the X letter accepts ISO 8601 offsets such as
     * Z, +09, +0900 or +09:00, so a time zone must be present for a match.
     */
    private static final String[] ISO_FORMATS_X = {
            "yyyy-MM-dd'T'HH:mm:ssX",
            "yyyy-MM-dd'T'HH:mmX",
            "yyyy-MM-dd'T'HHX",
            "yyyyMMdd'T'HH:mm:ssX",
            "yyyyMMdd'T'HH:mmX",
            "yyyyMMdd'T'HHX",
            "yyyy-MM'T'HH:mm:ssX",
            "yyyy-MM'T'HH:mmX",
            "yyyy-MM'T'HHX",
            "yyyy'T'HH:mm:ssX",
            "yyyy'T'HH:mmX",
            "yyyy'T'HHX",
    };

    /**
     * Coarse connection kinds returned by getNetworkType; OFF also covers connected networks of
     * unlisted types.
     */
    public enum NetworkType { OFF, MOBILE, WIFI, WIMAX, LTE }

    /**
     * Monotonic millisecond time of the last post or cancel, read and written only while holding
     * LOCK.
     */
    private static long lastNotificationTime = 0;

    /**
     * Monitor that serializes postNotificationThrottled so the delta check, the wait and the
     * update of lastNotificationTime happen as one step.
     */
    private static final Object LOCK = new Object();

    /**
     * Returns the stored storage type as a string, "0" when unset; getStorageType parses it with
     * Integer.parseInt, so a non-numeric value makes that call throw.
     */
    public static String getStorageTypePreference(final Context context) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(context.getString(StringIds.storageTypeKey), "0");
    }

    /**
     * StreamTypeを表す数値コードを返す。
     *
     * @param mimeType MIMEタイプ
     *
     * @return StreamTypeコード
     */
    public static int getStreamTypeCode(final String mimeType) {
        // Switching on a String throws NullPointerException for null; every MIME type not listed
        // maps to 4.
        switch (mimeType) {
            case "application/dash+xml":
                return 0;
            case "application/vnd.ms-sstr+xml":
                return 1;
            case "application/vnd.apple.mpegurl":
                return 2;
            default:
                return 4;
        }
    }

    /**
     * 日時の文字列をUNIX時間（ミリ秒）に変換する。
     *
     * @param date ISO8610・終了ISO8610・年/月/日書式などに従った日時文字列。
     * @param zones 文字列に日時しか含まれていない場合の、文字列に対応するTimeZone。
     *
     * @return 日時文字列に対応する時刻UNIX TIME。
     */
    public static long parseDateToMillis(final String date, final String... zones) {
        // A null input yields Long.MAX_VALUE, while a blank or unparsable input yields
        // Long.MIN_VALUE, so callers can tell the two apart.
        if (null == date) {
            return Long.MAX_VALUE;
        }

        String obsolete = date.trim();

        if (obsolete.isEmpty()) {
            return Long.MIN_VALUE;
        }

        // The presence of a 'T' decides between the date-only list and the date-time list.
        int tindex = obsolete.indexOf('T');

        String[] formats = (-1 == tindex) ? DATE_FORMATS : ISO_FORMATS_X;

        for (String format : formats) {
            // 日付のみの場合は書式と文字列の長さが一致するものに限定。
            if (-1 == tindex && format.length() != obsolete.length()) {
                continue;
            }

            // 日時の場合は書式中の「T」の位置が文字列の「T」の位置と対応するものに限定。
            if (-1 != tindex && format.indexOf('T') != (tindex + 1)) {
                continue;
            }

            SimpleDateFormat dateFormat = null;

            try {
                dateFormat = new SimpleDateFormat(format, Locale.getDefault());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                continue;
            }

            // タイムゾーンが指定されている場合はそれに変更。
            if (-1 == tindex && 1 == zones.length) {
                dateFormat.setTimeZone(TimeZone.getTimeZone(zones[0]));
            }

            Date result = null;

            try {
                // A parse error moves on to the next candidate pattern; the first pattern that
                // parses wins.
                result = dateFormat.parse(obsolete);
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            }

            return result.getTime();
        }

        return Long.MIN_VALUE;
    }

    /**
     * サーバ日付を取得する。
     *
     * @param context Context
     *
     * @return サーバ日付
     */
    public static Date fetchServerDate(final Context context) {
        // Stays empty when no Date header is returned, so the later parse fails and the method
        // returns null.
        StringBuilder serverDate = new StringBuilder();
        String urlString = "https://" + context.getString(StringIds.serverHost);

        try {
            URL url = new URL(urlString);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();

            // HEAD fetches only the headers, which is all that is needed to read the server clock.
            con.setRequestMethod("HEAD");
            con.setRequestProperty("User-Agent", getUserAgent(context));
            con.connect();

            // Header values are walked by index until getHeaderField returns null; the header name
            // is compared case-insensitively because HTTP header names are not case-sensitive.
            for (int i = 0; ; ++i) {
                final String name = con.getHeaderField(i);

                if (null == name) {
                    break;
                }

                final String dataname = con.getHeaderFieldKey(i);

                if ("Date".equalsIgnoreCase(dataname)) {
                    serverDate.append(name);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        Date date = null;
        SimpleDateFormat format = null;

        try {
            // HTTP Date values use English day and month names, hence Locale.US rather than the
            // device locale.
            format = new SimpleDateFormat("EEE',' dd MMM yyyy HH:mm:ss Z", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            format.setCalendar(new GregorianCalendar());
            date = format.parse(serverDate.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return date;
    }

    public static boolean hasNonAsciiChars(final String target) {
        boolean result = false;
        try {
            // Any non-ASCII character takes two or more bytes in UTF-8, so the byte count differs
            // from the char count; "aé" is 2 chars but 3 bytes and yields true, while empty or
            // null input yields false.
            if (!TextUtils.isEmpty(target) && (target.length() != target.getBytes(StandardCharsets.UTF_8).length)) {
                result = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 0 when no removable mounted volume exists, 2 when StorageChecker.checkLimit reports
     * 2 or 3 for that volume, otherwise 1; only the first removable entry met in HashMap iteration
     * order is checked.
     */
    public static int getStorageStatus(final Context context) {
        for (Map.Entry<String, Integer> path : getStorageMap(context).entrySet()) {
            if (path.getValue().equals(1)) {
                StorageChecker checker = new StorageChecker(context);
                switch (checker.checkLimit(path.getKey())) {
                    case 2:
                    case 3:
                        return 2;
                    default:
                        return 1;
                }
            }
        }

        return 0;
    }

    /**
     * 外部ストレージの状態が制限付きかどうかを返す。
     *
     * @param context Context
     *
     * @return true: 制限付き
     */
    public static boolean isStorageLimited(final Context context) {
        return getStorageStatus(context) == 2;
    }

    /**
     * 外部ストレージが利用可能かどうかを返す。
     *
     * @param context Context
     *
     * @return true: 外部ストレージあり
     */
    public static boolean hasExternalStorage(final Context context) {
        return getStorageStatus(context) != 0;
    }

    /**
     * Maps each app-specific external files directory to 1 if it lies on a mounted removable
     * volume, or 0 if built in; null entries and unmounted removable volumes are left out, so the
     * map can be empty.
     */
    private static HashMap<String, Integer> getStorageMap(final Context context) {
        HashMap<String, Integer> storages = new HashMap<>();

        File[] dirs = context.getExternalFilesDirs(null);

        for (File dir : dirs) {
            if (null == dir) {
                continue;
            }

            String path = dir.getAbsolutePath();

            if (Environment.isExternalStorageRemovable(dir)) {
                // A removable volume counts only when it is mounted and its directory exists on
                // disk.
                if (Environment.getExternalStorageState(dir).equals(Environment.MEDIA_MOUNTED)
                        && new File(path).exists()) {
                    storages.put(path, 1);
                }
            } else {
                storages.put(path, 0);
            }
        }

        return storages;
    }

    /**
     * ファイルのMD5ハッシュ値を計算する。
     *
     * @param path ファイルパス
     *
     * @return MD5ハッシュ値
     */
    public static String computeFileMd5(String path) {
        // Stays empty when the file cannot be read, so callers comparing two hashes see equal
        // empty strings when both reads fail.
        String md5hash = "";

        try (FileInputStream fileInput = new FileInputStream(path)) {
            byte[] buffer = new byte[4096];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            // Reading in 4 KB chunks keeps memory use fixed whatever the file size.
            for (;;) {
                int readBytes = fileInput.read(buffer);
                if (-1 == readBytes) {
                    break;
                }
                messageDigest.update(buffer, 0, readBytes);
            }

            byte[] hash = messageDigest.digest();

            final char[] hexChar = "0123456789abcdef".toCharArray();

            StringBuilder builder = new StringBuilder(hash.length * 2);

            for (byte byteData : hash) {
                // The mask drops the sign extension of Java's signed byte; for 0xAB (-85), -85 >>
                // 4 is -6, and -6 & 0x0f is 10, which gives 'a', then 0xAB & 0x0f gives 'b'.
                builder.append(hexChar[(byteData >> 4) & 0x0f]);
                builder.append(hexChar[byteData & 0x0f]);
            }

            md5hash = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5hash;
    }

    /**
     * 指定したディレクトリーを別ディレクトリーへ移動する。
     *
     * @param fromPath 移動元ディレクトリー
     * @param toPath 移動先ディレクトリー
     *
     * @return true:成功、false:失敗
     */
    public static boolean moveDirectory(String fromPath, String toPath) {
        // Moving a directory onto itself would copy it into itself and then delete it, so it is
        // refused.
        if (fromPath.equals(toPath)) {
            return false;
        }

        File lessonDir = new File(fromPath);

        if (!lessonDir.isDirectory()) {
            return false;
        }

        if (!ensureDirectory(toPath)) {
            return false;
        }

        // コピー対象ディレクトリー内のファイルを再帰的にコピーする。
        if (!copyFiles(lessonDir, toPath)) {
            return false;
        }

        // コピー対象ディレクトリーを削除する。
        return deleteDirectory(fromPath);
    }

    /**
     * notify.
     *
     * @param context context
     * @param notificationId 通知のID
     * @param notification Notification
     */
    public static void showNotification(Context context, int notificationId, Notification notification) {
        // Posts with the default wait-then-post behaviour, never dropping the notification.
        postNotificationThrottled(context, notificationId, notification, false);
    }

    /**
     * 通知を抑制しつつ発行する。
     *
     * @param context
     *     Context を指定します。
     * @param notificationId
     *     通知のID を指定します。
     * @param notification
     *     Notification を指定します。
     *     nullが指定された際は、通知を取り消すという解釈になります。
     * @param mayDropIfUrgent
     *     制限に引っかかった場合に通知を発行しないかどうかを指定します。
     *     mayDropIfUrgent の時刻制限は通知抑制の時刻制限の半分で設定されています。
     */
    public static void postNotificationThrottled(
            Context context,
            int notificationId,
            Notification notification,
            boolean mayDropIfUrgent) {
        // The wait happens inside the lock, so concurrent callers queue up and each post is spaced
        // at least 100 ms after the previous one.
        synchronized (LOCK) {
            long now = System.nanoTime() / 1000000;

            long last = lastNotificationTime;

            long delta = now - last;

            // Posts closer than 100 ms are delayed to fill the gap; with mayDropIfUrgent, a post
            // under 50 ms after the last is dropped instead. For example, 30 ms after the last
            // post an urgent call returns at once, while a normal call sleeps 70 ms.
            if (100 > delta) {
                long toWait = 100 - delta;

                if (mayDropIfUrgent && 50 > delta) {
                    logDebug(context.getClass().getSimpleName(),
                            context.getClass().getSimpleName()
                                    + "#notificationThrottling: delta: " + delta
                                    + " < 50msec give up");
                    return;
                }

                logDebug(context.getClass().getSimpleName(),
                        context.getClass().getSimpleName()
                                + "#notificationThrottling: delta: " + delta
                                + " wait: " + toWait);
                sleepQuietly(toWait);
            }

            // The application context is used so the manager does not keep a reference to a
            // shorter-lived context such as an activity.
            NotificationManagerCompat NM = NotificationManagerCompat.from(context.getApplicationContext());

            // nullなら取り消し、通知が許可されていれば発行する。
            if (null == notification) {
                NM.cancel(notificationId);
            } else if (NM.areNotificationsEnabled()) {
                NM.notify(notificationId, notification);
            }

            // The time is taken after posting and recorded even when notifications are disabled,
            // so cancels and skipped posts also space out later calls.
            lastNotificationTime = System.nanoTime() / 1000000;
        }
    }

    /**
     * srcから幅と高さのクエリパラメーターを抽出する。
     *
     * @param src Uri文字列
     *
     * @return 0:ストリームURL、1:幅、2:高さ
     */
    public static String[] parseSourceUri(String src) {
        // Entries stay null when src is empty or when the fragment lacks w or h; index 0 is the
        // URL without its fragment.
        String[] streamUrl = new String[3];

        if (!TextUtils.isEmpty(src)) {
            Uri uri = Uri.parse(src);

            streamUrl[0] = uri.getSchemeSpecificPart();
            if (!TextUtils.isEmpty(uri.getScheme())) {
                streamUrl[0] = uri.getScheme() + ":" + streamUrl[0];
            }

            String fragment = uri.getFragment();

            if (null != fragment) {
                // Semicolons in the fragment are turned into ampersands so both act as parameter
                // separators when w and h are read.
                Uri fragmentUri = Uri.parse(fragment.replaceAll(";", "&"));

                streamUrl[1] = fragmentUri.getQueryParameter("w");

                streamUrl[2] = fragmentUri.getQueryParameter("h");
            }
        }

        return streamUrl;
    }

    /**
     * 指定のディレクトリー内のファイルをすべてコピーする。同じファイルがあった場合は上書きする。
     * このメソッドは再帰的に処理を続ける。
     *
     * @param targetDir コピー対象ディレクトリー
     * @param path コピー先パス
     *
     * @return true: 成功、false: 失敗
     */
    private static boolean copyFiles(final File targetDir, final String path) {
        // Called by moveDirectory after the destination root exists; destination paths are built
        // by appending '/' and the entry name to path.
        File[] files = targetDir.listFiles();

        for (File file : files) {
            String toPath = path + '/' + file.getName();
            // ディレクトリーの場合は再帰的にコピーする。
            if (file.isDirectory()) {
                ensureDirectory(toPath);
                if (false == copyFiles(file, toPath)) {
                    return false;
                }
            } else {
                // 同じファイルが既にあった場合、MD5ハッシュ値をチェックして同一の場合は上書きしない。
                File toFile = new File(toPath);
                // An existing destination file with the same MD5 is skipped; if it differs it is
                // overwritten, since the output stream opens without append.
                if (toFile.exists()) {
                    // MD5ハッシュ値を計算する。
                    String hash1= computeFileMd5(file.getAbsolutePath());
                    String hash2= computeFileMd5(toPath);
                    if (hash1.equals(hash2)) {
                        continue;
                    }
                }

                try (FileInputStream input = new FileInputStream(file);
                     FileOutputStream output = new FileOutputStream(toPath, false)) {
                    byte[] buffer = new byte[65536];

                    for (;;) {
                        int length = input.read(buffer, 0, buffer.length);
                        if (-1 == length) {
                            break;
                        }
                        output.write(buffer, 0, length);
                    }

                    output.close();
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The first failed copy stops the walk, so files already copied stay at the
                    // destination.
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 指定したファイルを削除する。
     * ディレクトリーの場合は再帰的に中のファイルをすべて削除する。
     *
     * @param targetFile 削除するファイル
     *
     * @throws Exception 削除失敗時
     */
    private static void deleteRecursively(File targetFile) throws Exception {
        // Children are deleted before their directory, because File.delete fails on a non-empty
        // directory; a missing file counts as already deleted.
        if (targetFile.exists()) {
            if (targetFile.isDirectory()) {
                for (File file : targetFile.listFiles()) {
                    deleteRecursively(file);
                }
            }
            // The first failed delete throws and stops the walk, leaving the remaining entries on
            // disk.
            if (false == targetFile.delete()) {
                throw new Exception();
            }
        }
    }

    /**
     * Reads a flag stored under a preference key from resources, returning true when it has never
     * been stored.
     */
    public static boolean isDownloadEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(context.getString(StringIds.dateTimeChangedKey), true);
    }

    /**
     * 指定の文字列をURL文字列にエンコードする。
     *
     * @param str エンコード対象の文字列
     *
     * @return エンコード後の文字列
     */
    public static String encodeUriComponent(final String str) {
        String encStr = "";
        try {
            // URLEncoder does form encoding, so the replaces turn it into URI component encoding:
            // "a b*~" encodes to "a+b*%7E" and ends as "a%20b%2A~". A literal plus in the input is
            // already "%2B" at this point, so only spaces are affected.
            encStr = URLEncoder.encode(str, "UTF-8")
                    .replace("+", "%20")
                    .replace("*", "%2A")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return encStr;
    }

    /**
     * UserAgentを保存する。
     *
     * @param context コンテキスト
     */
    public static void saveUserAgent(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // The user agent string comes from a WebView created for this call; getUserAgent later
        // reads it back from the same preference key.
        String ua = new WebView(context).getSettings().getUserAgentString();
        editor.putString(context.getString(StringIds.userAgentKey), ua);
        editor.apply();
    }

    /**
     * 処理を指定されたミリ秒分、止める。
     *
     * @param waitmsec 待ち時間。ミリ秒指定
     */
    public static void sleepQuietly(long waitmsec) {
        // Interruption is swallowed and only printed, so the wait can end early without the caller
        // knowing.
        try {
            Thread.sleep(waitmsec);
        } catch(InterruptedException th) {
            th.printStackTrace();
        }
    }

    /**
     * タイムスタンプの変換。
     * 同じ日であれば「HH:mm」、それ以外の場合は「yyyy-MM-dd」の形式にする。
     *
     * @param timestamp 「yyyy-MM-dd HH:mm:ss.SSS Z」形式の日時。
     *
     * @return 変換後の日時文字列。
     */
    public static String formatTimestampForDisplay(String timestamp) {
        // Empty or unparsable input returns an empty string; the parse is only a format check and
        // its result is not used.
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss.SSS Z", Locale.getDefault());
            dateFormat.parse(timestamp);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }

    /*
     * 時間から条件判定に使う日付文字列（yyyy-MM-dd）を生成し
     * すでにある日付文字列と比較する。
     * 同じ場合、時間部分のみ、異なる場合、日付のみを日付文字列の中から文字を抜きとり、
     * 呼び出しもとに返す。
     */
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS Z", Locale.getDefault());
        String s = dateFormat.format(date);
        // Compares the first 10 characters (yyyy-MM-dd) of the input with the current date
        // formatted in the device zone; on a match, characters 11 to 15 (HH:mm) are returned,
        // otherwise the date part.
        if (timestamp.regionMatches(0, s, 0, 10)) {
            // 今日
            return timestamp.substring(11, 16);
        } else {
            // 今日以外
            return timestamp.substring(0, 10);
        }
    }

    /**
     * 日付をフォーマット固定の日付文字列へ変換する。
     *
     * @param date 日付
     *
     * @return 「yyyy-MM-dd HH:mm:ss.SSS Z」形式の日付文字列
     */
    public static String formatDate(Date date) {
        // Writes the same pattern that parseTimestamp and formatTimestampForDisplay read, so
        // values round-trip.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.getDefault()).format(date);
    }

    /**
     * ファイルが存在しない場合は新規に作成する。
     * 存在する場合は更新日時を更新する。
     *
     * @param path ファイルパス
     * @param date 更新する日時
     *
     * @return true: 行われた、false: 行われなかった
     */
    public static boolean touchFile(final String path, final Date date) {
        File file = new File(path);

        boolean result = false;
        // ファイルが存在しなかったら新規作成する。
        if (!file.exists()) {
            // The parent directory is created first, since createNewFile fails when it is missing.
            if (!ensureDirectory(file.getParent())) {
                return false;
            }
            try {
                result = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // createNewFile returns false when another process created the file in between; that
            // case is reported as failure rather than touched.
            if (result == false) {
                return false;
            }
        }
        // ファイルが存在していたら更新日時を更新する。
        if (!result) {
            result = file.setLastModified(date.getTime());
        }

        return result;
    }

    /**
     * ファイルサイズを文字列にする。
     *
     * @param size ファイルサイズ
     * @param scale 小数点以下の桁数。
     *
     * @return 変換後の文字列
     */
    public static String formatFileSize(final long size, int scale) {
        String viewsize;

        // Each step divides by 1024; for 1536 bytes, 1.5 rounds half up at scale 0 to "2KB", while
        // 5767168 bytes with scale 1 gives "5.5MB".
        if (size < 1024.0) {
            viewsize = size + "B";
        } else if (size < (1024.0 * 1024.0)) {
            // String.valueOf keeps the shortest decimal form of the double, so rounding works on
            // 1.5 rather than its binary expansion.
            viewsize = (new BigDecimal(String.valueOf(size / 1024.0))).setScale(
                    0, RoundingMode.HALF_UP).toPlainString() + "KB";
        } else if (size < (1024.0 * 1024.0 * 1024.0)) {
            // MBの場合は指定の桁数まで表示する。
            viewsize = (new BigDecimal(String.valueOf(size / (1024.0 * 1024.0)))).setScale(
                scale, RoundingMode.HALF_UP).toPlainString() + "MB";
        } else {
            // A scale of 0 becomes 1 for gigabytes, so 1.5 GB shows as "1.5GB" instead of rounding
            // to "2GB".
            viewsize = (new BigDecimal(String.valueOf(size / (1024.0 * 1024.0 * 1024.0)))).setScale(
                (scale == 0) ? 1 : scale, RoundingMode.HALF_UP).toPlainString() + "GB";
        }

        return viewsize;
    }

    /**
     * デバッグログ。出力は行わない。
     *
     * @param tag ログのタグ
     * @param msg デバッグログ
     */
    public static void logDebug(String tag, String msg) {
    }

    /**
     * 情報ログ。出力は行わない。
     *
     * @param tag ログのタグ
     * @param msg デバッグログ
     */
    public static void logInfo(String tag, String msg) {
    }

    /**
     * エラーログ。出力は行わない。
     *
     * @param msg デバッグログ
     * @param e 例外
     */
    public static void logError(String msg, Throwable e) {
    }

    /**
     * 警告ログ。出力は行わない。
     *
     * @param tag ログのタグ
     * @param msg 警告ログ
     */
    public static void logWarning(String tag, String msg) {
    }

    /**
     * 通知を取り消す。
     *
     * @param context
     *      Context を指定します。
     * @param notificationId
     *      通知のID を指定します。
     */
    public static void cancelNotification(Context context, int notificationId) {
        // Passing a null notification makes the throttled path cancel instead of post, so cancels
        // are spaced like posts.
        postNotificationThrottled(context, notificationId, null, false);
    }

    /**
     * 割合を計算する。最大100まで。
     *
     * @param posting 分子
     * @param total 100％の時の値
     *
     * @return 計算後の値
     */
    public static double calculatePercent(long posting, long total) {
        // A total of 0 yields 0 instead of dividing by zero; results above 100 are capped, e.g. 3
        // of 8 gives 37.5 and 9 of 8 gives 100.
        double rate;

        if (0 == total) {
            rate = 0;
        } else {
            rate = ((double) posting / (double) total) * 100;
            if (100 < rate) {
                rate = 100;
            }
        }

        return rate;
    }

    /**
     * 指定されたディレクトリーが存在しない場合は作成する。
     *
     * @param dirPath ディレクトリパス
     *
     * @return true: 成功、false: 失敗
     */
    public static boolean ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        // Returns true when the path already is a directory or mkdirs created it; an existing
        // plain file at the path returns false.
        boolean success = false;
        try {
            if (!dir.exists()) {
                success = dir.mkdirs();
            }

            return dir.isDirectory() || success;
        } catch (SecurityException e) {
            e.printStackTrace();
            return success;
        }
    }

    /**
     * createNotificationChannel.
     *
     * @param context context
     * @param channelId channelId
     */
    public static void createNotificationChannel(Context context, String channelId, String channelName) {
        createNotificationChannelWithImportance(context, channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * createNotificationChannelWithImportance.
     *
     * @param context context
     * @param channelId channelId
     * @param channelName channelName
     * @param importance importance
     */
    public static void createNotificationChannelWithImportance(Context context, String channelId,
            String channelName, int importance) {

        // NotificationChannel exists from Android API 26 (O), so callers must run on that level or
        // newer.
        NotificationChannel notificationChannel = new NotificationChannel(channelId,
                channelName, importance);
        // Vibration is off for every channel made here, whatever the importance level.
        notificationChannel.enableVibration(false);

        // Notification Channelを設定する
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 常にfalseを返す。
     *
     * @param context Context
     *
     * @return false
     */
    public static boolean isFeatureSupported(Context context) {
        return false;
    }

    /**
     * 指定したディレクトリーを削除する。ファイルがあれば再帰的に削除する。
     *
     * @param dirPath ディレクトリーパス
     *
     * @return true: 成功、false: 失敗
     */
    public static boolean deleteDirectory(String dirPath) {
        // Reports false on the first file that cannot be deleted; a missing directory reports
        // true.
        File dir = new File(dirPath);
        try {
            deleteRecursively(dir);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 指定したディレクトリーのサイズをbytes単位で返す。
     *
     * @param dirPath ディレクトリーのパス
     *
     * @return ディレクトリーのサイズ【bytes】
     */
    public static long getDirectorySize(String dirPath) {
        long dirSize = 0;
        File dir = new File(dirPath);
        // Recurses into subdirectories and sums plain file lengths; the size of the directory
        // entries themselves is not counted.
        for (File file : dir.listFiles()) {
            String filePath = dirPath + '/' + file.getName();
            if (file.isDirectory()) {
                dirSize += getDirectorySize(filePath);
            } else {
                dirSize += new File(filePath).length();
            }
        }
        return dirSize;
    }

    public static Spanned convertHtmlToSpanned(String value) {
        // 文字「\r」を削除。
        value = value.replace("\r", "");
        // 改行文字をhtmlタグに変換。
        value = value.replace("\n", "<br />");

        // The legacy mode follows the older fromHtml behaviour for block spacing, which the newer
        // flag-based modes can change.
        Spanned spnd = Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY);
        return spnd;
    }

    /**
     * タイムスタンプの形式(yyyy-MM-dd HH:mm:ss.SSS Z)に従う文字列から日付を生成する。
     *
     * @param dateStr タイムスタンプの形式に従う文字列
     *
     * @return 日付
     */
    public static Date parseTimestamp(final String dateStr) {
        Date date = null;
        // Returns null for empty or unparsable input, so callers must null-check before using the
        // date.
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss.SSS Z", Locale.getDefault());
            date = dateFormat.parse(dateStr);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return date;
    }

    /**
     * .などを含まない正規化された絶対パスを返す。
     *
     * @param path パス
     *
     * @return パス
     */
    public static String resolveCanonicalPath(String path) {
        // Returns an empty string when the canonical path cannot be resolved, e.g. on an I/O
        // error.
        String canonicalPath = "";

        try {
            File file = new File(path);
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return canonicalPath;
    }

    /**
     * ネットワークの接続状態を取得する.
     *
     * @param context コンテキスト
     *
     * @return ネットワークの接続状態
     */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // A missing ConnectivityManager, no active network, a disconnected network or any
            // exception all give OFF.
            if (null == cm) {
                return NetworkType.OFF;
            }
            NetworkInfo nw = cm.getActiveNetworkInfo();
            if (null != nw && nw.isConnected()) {
                switch (nw.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return NetworkType.WIFI;
                case ConnectivityManager.TYPE_WIMAX:
                    return NetworkType.WIMAX;
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                    // Any mobile type is reported as LTE only when its subtype is LTE; other
                    // subtypes map to MOBILE.
                    if (nw.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
                        return NetworkType.LTE;
                    }
                    return NetworkType.MOBILE;
                default:
                    return NetworkType.OFF;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return NetworkType.OFF;
    }

    /**
     * サーバーからの返答されたMIMEタイプを正規化する。
     *
     * @param location URL
     * @param contentType MIMEタイプ
     *
     * @return 正規化後のMIMEタイプ
     */
    public static String normalizeMimeType(String location, String contentType) {
        // A recognised Content-Type wins outright, with legacy aliases mapped to their standard
        // names; a null contentType makes this switch throw.
        switch (contentType) {
            case "application/x-mpegurl":   return "application/vnd.apple.mpegurl";
            case "application/dash+xml":    return "application/dash+xml";
            case "application/vnd.ms-ss":   return "application/vnd.ms-sstr+xml";
            case "application/vnd.ms-sstr+xml": return "application/vnd.ms-sstr+xml";
            case "application/vnd.apple.mpegurl": return "application/vnd.apple.mpegurl";
            default: {}
        }

        // URLの拡張子からMIMEタイプを補正する。
        String l = location.toLowerCase();
        // ".mpd" is matched anywhere in the URL, so "a.mpd?token=x" still counts as DASH, while
        // the other extensions must end the URL.
        if (l.contains(".mpd")) {
            return "application/dash+xml";
        }

        if (l.endsWith(".ism")) {
            return "application/vnd.ms-sstr+xml";
        }
        if (l.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        }
        if (l.endsWith(".mp4")) {
            return "video/mp4";
        }

        return contentType;
    }

    /**
     * 内部ストレージのベースパスを返す。
     *
     * @param context Context
     *
     * @return 内部ストレージのベースパス
     */
    public static String getInternalStoragePath(final Context context) {
        // Returns the first built-in volume from getStorageMap, or an empty string when none is
        // present.
        for (Map.Entry<String, Integer> path : getStorageMap(context).entrySet()) {
            if (path.getValue().equals(0)) {
                return path.getKey();
            }
        }

        return "";
    }

    /**
     * DRM プロテクトスキームの UUID を判定する。
     *
     * @param mimeType DRM プロテクトされているコンテントの MIME
     *
     * @return 対応する DRM プロテクトする UUID
     */
    public static UUID getDrmSchemeUuid(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return DrmUuids.DEFAULT_UUID;
        }

        // Widevine is picked when the string contains "/wv/" or "widevine"; the match is
        // case-sensitive, and every other value falls back to the default UUID.
        return (mimeType.contains("/wv/") || mimeType.contains("widevine")) ? DrmUuids.WIDEVINE : DrmUuids.DEFAULT_UUID;
    }

    /**
     * 整数でステップを付けた割合を計算する。最大100まで。
     *
     * @param posting 分子
     * @param total 100％の時の値
     * @param step ステップ
     *
     * @return 計算後の値
     */
    public static int calculateStepPercent(long posting, long total, int step) {
        // The percent is truncated to an int and then rounded down to a multiple of step; for 3 of
        // 8 with step 5, 37.5 becomes 37 and then 35. A step of 0 raises ArithmeticException.
        final int percent = (int) OfflineUtils.calculatePercent(posting, total);
        return percent / step * step;
    }

    /**
     * マニフェストの種類を判定する。
     *
     * @param context  Context
     * @param url      マニフェストURL
     * @param mimeType マニフェストMIMEタイプ
     *
     * @return マニフェストの種類
     */
    public static ManifestType getManifestType(Context context, String url, String mimeType) {
        // Without a MIME type the URL's file extension decides; with one, only the two listed
        // types are recognised, and the URL is ignored.
        if (TextUtils.isEmpty(mimeType)) {
            logDebug(TAG, "do nothing");
            if (TextUtils.isEmpty(url)) {
                return ManifestType.OTHER;
            }
            return new ManifestTypeResolver(context, url).resolvePath();
        }

        switch (mimeType) {
            case "application/dash+xml":
                return ManifestType.MPD;
            case "application/x.ixnerex.wsdcf":
                return ManifestType.WSDCF;
            default:
                return ManifestType.OTHER;
        }
    }

    /**
     * Works out a manifest type from the last path segment of a URL, falling back to a default
     * type configured in resources.
     */
    private static class ManifestTypeResolver {

        final Uri uri;

        ManifestTypeResolver(Context context, String url) {
            this.context = context;
            uri = Uri.parse(url);
        }

        private final Context context;

        /**
         * Reads the default type from a string resource; when that is empty, a boolean resource
         * chooses between "mpd" and no default.
         */
        String defaultType() {
            String defaultType = context.getResources().getString(StringIds.defaultManifestType);
            if (defaultType.isEmpty()) {
                defaultType = context.getResources().getBoolean(AnimIds.anim_slideup) ? "mpd" : "";
            }

            return defaultType;
        }

        ManifestType resolvePath() {
            String ext = uri.getLastPathSegment();
            if (null == ext) {
                ext = "";
            }

            int dot = ext.lastIndexOf('.');
            ext = (dot < 0) ? "" : ext.substring(dot + 1);

            return resolve(ext);
        }

        ManifestType fromExtension(String extension) {
            if (null == extension) {
                return ManifestType.OTHER;
            }

            // Lowercasing makes "MPD" and "mpd" equal.
            extension = extension.toLowerCase();

            switch (extension) {
                case "mpd":
                    return ManifestType.MPD;
                case "wsdcf":
                    return ManifestType.WSDCF;
            }

            return ManifestType.OTHER;
        }

        ManifestType resolve(String extension) {
            final ManifestType manifestType = fromExtension(extension);
            if (manifestType != ManifestType.OTHER) {
                return manifestType;
            }

            if (!extension.isEmpty()) {
                // 拡張子があり、schemeがfile以外の場合はデフォルトの種類を使わない。
                final String scheme = uri.getScheme();
                if ((null != scheme) && !"file".equals(scheme)) {
                    return manifestType;
                }
            }

            return fromExtension(defaultType());
        }
    }

    /**
     * Manifest kinds returned by getManifestType; OTHER covers anything not recognised and the
     * case with no default.
     */
    public enum ManifestType {
        MPD,
        WSDCF,
        OTHER
    }

    /**
     * UserAgent文字列を返す。
     *
     * @param context Context
     *
     * @return UserAgent文字列
     */
    public static String getUserAgent(final Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String defaultUserAgent = context.getString(StringIds.defaultUserAgent);
        // Prefers the user agent stored by saveUserAgent and falls back to a resource default when
        // none has been saved.
        String userAgent = pref.getString(context.getString(StringIds.userAgentKey), defaultUserAgent);

        // The builder combines the base agent with the installation id and the "download" label to
        // produce the final header value.
        UserAgentBuilder uab = new UserAgentBuilder(
                context,
                InstallationId.withDefaultKey(context).getId());

        return uab.build(userAgent, "download");
    }

    /**
     * 秒数を分・時間・日単位の文字列に変換する。
     *
     * @param context Context
     * @param second  秒数
     *
     * @return 変換後の文字列
     */
    public static String formatDuration(Context context, long second) {
        // Input seconds are floored to whole minutes, so under 60 seconds shows 0 minutes; 3725 s
        // gives 62 min, which is 1 h 2 min, and 90000 s gives 1 day 1 h 0 min.
        long minute = second / 60;
        if (minute < 60) {
            String format = context.getString(StringIds.durationMinutesFormat);
            return String.format(format, minute);
        }

        long hour = minute / 60;
        minute %= 60;
        if (hour < 24) {
            String format = context.getString(StringIds.durationHoursFormat);
            return String.format(format, hour, minute);
        }

        long day = hour / 24;
        hour %= 24;
        String format = context.getString(StringIds.durationDaysFormat);
        return String.format(format, day, hour, minute);
    }

    /**
     * 外部ストレージのベースパスを返す。
     *
     * @param context Context
     *
     * @return 外部ストレージのベースパス
     */
    public static String getExternalStoragePath(final Context context) {
        for (Map.Entry<String, Integer> path : getStorageMap(context).entrySet()) {
            if (path.getValue().equals(1)) {
                return path.getKey();
            }
        }

        return "";
    }

    /**
     * 保存先の種類を返す。
     *
     * @param context Context
     *
     * @return 保存先の種類
     */
    public static int getStorageType(final Context context) {
        // A custom path takes priority: any path other than the primary external storage directory
        // gives 1, that directory gives 0, and without a custom path the stored preference is
        // parsed.
        if (!TextUtils.isEmpty(getCustomStoragePath(context))) {
            if (!getCustomStoragePath(context).equals(Environment.getExternalStorageDirectory().getPath())) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return Integer.parseInt(getStorageTypePreference(context));
        }
    }

    /**
     * 保存先を示すパスを返す。
     *
     * @param context Context
     *
     * @return 保存先を示すパス
     */
    public static String getCustomStoragePath(final Context context) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string when no custom path is stored, which getStorageType takes as no
        // custom location.
        return pref.getString(context.getString(StringIds.customStoragePathKey), "");
    }
}
