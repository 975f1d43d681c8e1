/*
 * Helpers for Widevine offline licenses of downloaded DASH content. extractKeysetId parses the
 * local DASH manifest and downloads a license for its first video or audio representation with
 * OfflineLicenseHelper. It returns the keyset encrypted through KeyStoreCipher and Base64-encoded,
 * the string held in the license table's keyset_id column. loadStoredKeyset reverses this, and the
 * parse methods ask the helper for a keyset's remaining durations. updateLicenseAsync refreshes a
 * stored row's times, running once on the calling thread and, after a failure, once more on a
 * shared background HandlerThread.
 */
package app.download;

import androidx.media3.common.Format;

import androidx.media3.datasource.HttpDataSource;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Pair;

import androidx.media3.exoplayer.dash.manifest.DashManifestParser;

import device.InstallationId;
import device.UserAgentBuilder;
import device.DeviceUtils;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import license.EventHub;
import platform.PlatformUserAgentBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.player.BoolIds;

public class LicenseUtils {

    /**
     * Builds the HTTP factory for license requests. The user agent starts from UserAgentBuilder
     * with a prefix read from default shared preferences, falling back to the default prefix
     * string. When the useDefaultUserAgent resource is false, it is replaced whole by
     * PlatformUserAgentBuilder output whose platform value is AndroidTV on television devices and
     * Android otherwise.
     */
    private static HttpDataSource.Factory createDataSourceFactory(Context context) {
        String userAgent = new UserAgentBuilder(
                context,
                InstallationId.withDefaultKey(context).getId()
        ).withPrefix(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(StringIds.prefKeyUserAgentPrefix), context.getString(StringIds.defaultUserAgentPrefix)));
        if (!context.getResources().getBoolean(BoolIds.useDefaultUserAgent)) {
            Map<String, String> deviceInfo = new HashMap<>();
            deviceInfo.put("platform", DeviceUtils.isTelevision(context) ? "AndroidTV" : "Android");
            PlatformUserAgentBuilder sender = new PlatformUserAgentBuilder(context, InstallationId.withDefaultKey(context).getId());
            userAgent = sender.build(null, null, deviceInfo);
        }
        return new androidx.media3.datasource.DefaultHttpDataSource.Factory().setUserAgent(userAgent);
    }

    /**
     * Returns null when the file can't be opened or parsed, has no period, has no video or audio
     * adaptation set, or has an empty one. It also returns null when the license download or
     * duration query throws, or when the keyset is empty. Caught exceptions have their stack trace
     * printed first.
     */
    public static String extractKeysetId(Context context, String mediaFilePath, String licenseUrl) {
        File mediaFile = new File(mediaFilePath);
        Uri uri = Uri.fromFile(mediaFile);
        FileInputStream inputStream;
        androidx.media3.exoplayer.dash.manifest.DashManifest manifest;

        try {
            inputStream = new FileInputStream(mediaFile);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            manifest = new DashManifestParser().parse(uri, inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (manifest.getPeriodCount() < 1) {
            return null;
        }

        int adaptationIndex;
        androidx.media3.exoplayer.dash.manifest.Period period = manifest.getPeriod(0);
        // Prefer the video adaptation set, fall back to audio
        adaptationIndex = period.getAdaptationSetIndex(2);
        if (adaptationIndex == -1) {
            adaptationIndex = period.getAdaptationSetIndex(1);
            if (adaptationIndex == -1) {
                return null;
            }
        }
        androidx.media3.exoplayer.dash.manifest.AdaptationSet adaptation = period.adaptationSets.get(adaptationIndex);
        if (adaptation.representations.isEmpty()) {
            return null;
        }
        // Only the first representation's format is used, and downloadLicense takes the DRM init
        // data from it.
        Format format = adaptation.representations.get(0).format;
        byte[] keyset;
        try {
            // false is the forceDefaultLicenseUrl argument, so a license URL carried in the
            // content's own DRM data takes precedence over licenseUrl.
            OfflineLicenseHelper instance = OfflineLicenseHelper.newWidevineInstance(
                    licenseUrl,
                    false,
                    createDataSourceFactory(context),
                    new androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher()
            );
            keyset = instance.downloadLicense(format);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        Pair<Long, Long> licenseTimes;
        try {
            // A second helper instance queries the new keyset's durations. The pair is only
            // written to the debug log, and a failure here discards the downloaded keyset by
            // returning null.
            licenseTimes = OfflineLicenseHelper.newWidevineInstance(
                    licenseUrl,
                    false,
                    createDataSourceFactory(context),
                    new androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher()
            ).getLicenseDurationRemainingSec(keyset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        OfflineUtils.logDebug("OfflineLicenseUtils", " LicenseUtils remaining Play time : " + licenseTimes.first + ", Purchase time : " + licenseTimes.second);
        // An empty keyset counts as failure even after both calls succeeded.
        if (keyset.length == 0) {
            return null;
        } else {
            return encryptKeyset(context, keyset);
        }
    }

    /**
     * Returns the decrypted keyset of a license row, or null when there is no row, keyset_id is
     * empty, or decryption fails. A row whose keyset can't be decrypted is deleted and EventHub
     * notified, so the next call finds no row.
     */
    public static byte[] loadStoredKeyset(Context context, String universalName, String revision) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getDatabase();
        Cursor cursor = db.rawQuery(
                "select keyset_id from license where universal_name=? and revision=?;",
                new String[]{ universalName, revision }
        );
        byte[] result = null;
        boolean needDelete = false;
        if (cursor.moveToFirst()) {
            String keysetId = cursor.getString(0);
            if (!keysetId.isEmpty()) {
                result = decryptKeyset(context, keysetId);
                if (result == null) {
                    needDelete = true;
                }
            }
        }
        cursor.close();
        if (needDelete) {
            db.execSQL(
                    "delete from license where universal_name=? and revision=?;",
                    new String[]{ universalName, revision }
            );
            EventHub.notifyLicenseChanged(universalName, revision);
        }
        return result;
    }

    public static Pair<Long, Long> getLicenseTimes(Context context, String licenseUrl, String keysetId) {
        // decryptKeyset returns null on failure, and that null is passed on to parseLicenseTimes
        // unchanged.
        return parseLicenseTimes(context, licenseUrl, decryptKeyset(context, keysetId));
    }

    public static Pair<Long, Long> parseLicenseTimes(Context context, String licenseUrl, byte[] keyset) {
        // (0, 0) is both the starting value and the result of any exception, so callers can't tell
        // a failed query from a license with no time left.
        Pair<Long,Long> licenseTimes = Pair.create((long)0, (long)0);
        try {
            licenseTimes = OfflineLicenseHelper.newWidevineInstance(
                    licenseUrl,
                    false,
                    createDataSourceFactory(context),
                    new androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher()
            ).getLicenseDurationRemainingSec(keyset);
        } catch (Exception e) {
            e.printStackTrace();
            return licenseTimes;
        }
        return licenseTimes;
    }

    /**
     * Unlike parseLicenseTimes, this throws on failure. It also calls release() on the instance through
     * ResourceReleaser whether or not getLicenseDurationRemainingSec() succeeds.
     */
    public static Pair<Long, Long> parseLicenseTimesSafe(Context context, String licenseUrl, byte[] keyset) throws Exception {
        OfflineLicenseHelper instance = OfflineLicenseHelper.newWidevineInstance(
                licenseUrl,
                false,
                createDataSourceFactory(context),
                new androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher()
        );
        try (ResourceReleaser releaser = ResourceReleaser.of(instance)) {
            return instance.getLicenseDurationRemainingSec(keyset);
        }
    }

    public static byte[] decryptKeyset(Context context, String encryptedKeyset) {
        try {
            // Flag 0 is Base64.DEFAULT, the same flag encryptKeyset uses, so the round trip
            // restores the exact bytes; any decoding or cipher failure gives null.
            return new KeyStoreCipher(context).decrypt(Base64.decode(encryptedKeyset, 0));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptKeyset(Context context, byte[] keyset) {
        try {
            return Base64.encodeToString(new KeyStoreCipher(context).encrypt(keyset), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Boolean.TRUE on success and null on any exception, because runOrPost treats null as the
     * signal to run once more in the background.
     */
    private static Boolean tryUpdateLicense(Context context, String universalName, String revision, String licenseUrl) {
        try {
            LicenseUtils.updateLicense(context, universalName, revision, licenseUrl);
            return Boolean.TRUE;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The update runs on the calling thread first, so the caller blocks for the license query.
     * Only if it throws is a second attempt posted to the background thread, and that attempt's
     * result is dropped.
     */
    public static void updateLicenseAsync(Context context, String universalName, String revision, String licenseUrl) {
        BackgroundRunner.runOrPost(() ->
                LicenseUtils.tryUpdateLicense(
                        context, universalName, revision, licenseUrl));
    }

    /**
     * Does nothing when no usable keyset is stored; errors from the duration query propagate to
     * tryUpdateLicense.
     */
    private static void updateLicense(Context context, String universalName, String revision, String licenseUrl) throws Exception {
        byte[] keyset = null;
        keyset = LicenseUtils.loadStoredKeyset(context, universalName, revision);
        if (keyset == null) {
            return;
        }
        Pair<Long, Long> licenseTimes = null;
        licenseTimes = LicenseUtils.parseLicenseTimesSafe(context, licenseUrl, keyset);
        Date now = new Date();
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getDatabase();
        // remaining_time and update_date are overwritten on every refresh.
        db.execSQL(
                "update license set remaining_time=?, update_date=? where universal_name=? and revision=?;",
                new String[]{
                        String.valueOf(licenseTimes.first),
                        OfflineUtils.formatDate(now),
                        universalName,
                        revision
                }
        );
        // purchase_time and played_date change only when the new second duration differs from the
        // stored one. A stored 86400 and a new 86400 leave both columns as they were, while a new
        // 86000 stores 86000 and stamps played_date with now.
        db.execSQL(
                "update license set purchase_time=?, played_date=? where purchase_time<>? and universal_name=? and revision=?;",
                new String[]{
                        String.valueOf(licenseTimes.second),
                        OfflineUtils.formatDate(now),
                        String.valueOf(licenseTimes.second),
                        universalName,
                        revision
                }
        );
        EventHub.notifyLicenseChanged(universalName, revision);
    }

    private interface Producer<T> {
        T get();
    }

    // Runs the producer now and, if it yields null, once more on a background thread
    private static class BackgroundRunner {
        /**
         * Started once when the class initializes; every runner created later posts to this
         * thread's looper.
         */
        private static final HandlerThread thread;

        static {
            thread = new HandlerThread("OfflineLicenseUtils", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
        }

        private final Handler handler;

        private BackgroundRunner() {
            // Each runner gets its own Handler, but all of them share the one looper, so posted
            // retries run one at a time in order.
            handler = new Handler(thread.getLooper());
        }

        static <T> T runOrPost(Producer<T> producer) {
            T result = producer.get();
            if (result == null) {
                BackgroundRunner runner = new BackgroundRunner();
                // The same producer is posted, so the retry calls tryUpdateLicense with the same
                // arguments, and its return value is dropped.
                runner.handler.post(producer::get);
            }
            return result;
        }
    }
}
