/*
 * Shared helpers for the offline library, built around the library table and the manifest
 * directory of each content. It keeps the list sort order as an enum ordinal in default
 * SharedPreferences. It builds storage paths from a location code, where 0 means internal and
 * anything else external, and sums the bytes still to download. It also reads a content's title
 * and thumbnail, classifies file sizes, and decodes thumbnails at a reduced sample size.
 * registerMetadata turns a library row and its manifest into a PlaybackConfig and MediaRequest and
 * launches the player, and updatePlaybackPosition writes the resume point back and asks
 * LicenseUtils to update the license.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import app.download.DatabaseHelper;
import app.download.LicenseUtils;
import app.download.ParcelManifest;

import app.media.parse.CastleFile;
import app.media.parse.MediaRequest;
import app.media.parse.PlaybackConfig;
import app.media.parse.PlayerLauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.ixnerex.cencplayerlib.offline.StringIds;

public class OfflineContentHelper {

    /// ソート種別
    public enum SortType {
        DATE,   ///< 日付
        TITLE,  ///< タイトル
        SIZE,   ///< サイズ
    }

    /**
     * ソート種別を取得する
     * @param context コンテキスト
     * @return 現在のソート種別
     */
    public static SortType getSortType(Context context) {
        // The stored ordinal defaults to 0, which maps to DATE, the first declared constant.
        return OfflineContentHelper.<SortType>enumConstant(SortType.class, PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(context.getString(StringIds.sortTypeKey), 0));
    }

    /// 列挙値を返す
    public static <E extends Enum<E>> E enumConstant(Class<E> clazz, int ordinal)
    {
        // Indexes the enum's declaration order directly, so an ordinal outside 0 to n-1 throws
        // ArrayIndexOutOfBoundsException rather than falling back to a default.
        return clazz.getEnumConstants()[ordinal];
    }

    /**
     * ソート種別を取得する
     * @param context コンテキスト
     * @return 現在のソート種別
     */
    public static int getSortTypeOrdinal(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(context.getString(StringIds.sortTypeKey), 0);
    }

    /**
     * ソート種別を設定する
     * @param context   コンテキスト
     * @param sortType  ソート種別
     */
    public static void setSortType(Context context, SortType sortType) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The ordinal is what gets stored, so reordering SortType changes which sort an existing
        // saved preference maps to. apply writes asynchronously.
        edit.putInt(context.getString(StringIds.sortTypeKey), sortType.ordinal());
        edit.apply();
    }


    /**
     * ダウンロード中・待機中のコンテンツの残りサイズを返す（単位バイト）
     *
     * @param context コンテキスト
     * @return 残りサイズ（単位バイト）
     */
    @SuppressWarnings("WeakerAccess")
    public static long getRemainingSizeByLocation(Context context, int location) {
        // The numeric location is turned into text because the query binds it as a string
        // parameter.
        return getRemainingSize(context, String.valueOf(location));
    }

    /**
     * ダウンロード中・待機中のコンテンツの残りサイズを返す（単位バイト）
     *
     * @param context  コンテキスト
     * @param location ストレージ保存先
     * @return 残りサイズ（単位バイト）
     */
    public static long getRemainingSize(Context context, String location) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        // Only rows with status 1 or 2 at the given location count. Example: rows with
        // total/downloaded sizes of 100/40 and 50/10 give 150 - 50 = 100 bytes.
        Cursor cursor = db.rawQuery(
                "select sum(total_size)-sum(downloaded_size) from library " +
                        "where status in(1, 2) " +
                        "and location=?;",
                new String[]{location}
        );

        long sum = 0;
        if (cursor.moveToFirst()) {
            sum = cursor.getLong(0);
        }

        cursor.close();
        return sum;
    }

    /**
     * オフラインコンテンツを格納するディレクトリパスを返却する
     *
     * @param context コンテキスト
     * @return オフラインコンテンツのルートパス
     */
    public static String getOfflineDirectory(Context context, int storageLocation) {
        return getStorageRoot(context, storageLocation) + "/offline";
    }

    @SuppressWarnings("WeakerAccess")
    public static String getVideoDirectory(Context context, int storageLocation) {
        return getStorageRoot(context, storageLocation) + "/video";
    }

    @SuppressWarnings("WeakerAccess")
    public static String getStorageRoot(Context context, int storageLocation) {
        // 0 は内部ストレージ、それ以外は外部ストレージ
        String path;
        // Only 0 selects internal storage. Every other value, negative ones included, selects
        // external storage.
        if (storageLocation == 0) {
            path = OfflineUtils.getInternalStoragePath(context);
        } else {
            path = OfflineUtils.getExternalStoragePath(context);
        }
        return path;
    }

    /**
     * コンテンツのタイトルとサムネイルパスを取得する
     * @param context       コンテキスト
     * @param contentId     コンテンツのID
     * @param location      ストレージの利用箇所
     * @param path          コンテンツの保存ディレクトリ名
     * @return              コンテンツのタイトルとサムネイルパス
     */
    public static String[] getContentTitleAndThumbnail(Context context, int contentId, int location, String path) {
        // Both slots start as empty strings, so callers get "" rather than null when the manifest
        // cannot be loaded or lacks a title or thumbnail.
        String[] ret = new String[]{"", ""};

        String dir = getOfflineDirectory(context, location) + "/" + path;
        ParcelManifest manifest = new ParcelManifest();

        if (manifest.loadFromDirectory(dir)) {
            String mediaPath = OfflineUtils.resolveCanonicalPath(dir + "/" + manifest.getLocalMediaUrl());
            OfflineUtils.ManifestType manifestType = OfflineUtils.getManifestType(context, mediaPath, manifest.getLocalMediaType());
            MetadataHelper.ContentMetadata metadata = null;
            // Metadata is loaded only for WSDCF content and is used only as a fallback when the
            // manifest has no title or no thumbnail.
            if (OfflineUtils.ManifestType.WSDCF == manifestType) {
                metadata = MetadataHelper.loadMetadata(context, contentId);
            }

            String title = manifest.getLocalMediaString("title");
            if (TextUtils.isEmpty(title) && null != metadata)
                title = metadata.getDisplayTitle();
            if (null != title) {
                ret[0] = title;
            }

            String thumbnailPath = manifest.getLocalMediaString("thumbnail_url");
            if (TextUtils.isEmpty(thumbnailPath) && null != metadata) {
                String[] parts = metadata.splitUrn();
                if (null != parts) {
                    // The fallback thumbnail is the second element of the split URN, placed under
                    // an images subdirectory of the content directory.
                    thumbnailPath = "images" + "/" + parts[1];
                }
            }
            if (!TextUtils.isEmpty(thumbnailPath)) {
                // The returned path is absolute within the content directory. For example, dir
                // .../offline/abc and thumbnail_url img/t.jpg give .../offline/abc/img/t.jpg.
                ret[1] = dir + "/" + thumbnailPath;
            }
        }

        return ret;
    }

    // 4GB を超えるファイルがあれば 4、2GB を超えるファイルがあれば 2、それ以外は 0 を返す
    public static int getFileSizeLimitType(String directory, String source) {
        // Subdirectories are searched recursively with a null source, so the extra source file is
        // checked only once, at the top level and after the whole walk.
        File[] fileList = new File(directory).listFiles();
        int limit = 0;
        // The search is depth-first and returns at once on a file over 4 GB; a file over 2 GB is
        // remembered and the search goes on.
        for (File f : fileList) {
            String fileName = directory + "/" + f.getName();

            if (f.isDirectory()) {
                int result = getFileSizeLimitType(fileName, null);
                if (4 == result) {
                    return result;
                }
                limit = Math.max(limit, result);
            } else {
                File file = new File(fileName);
                // A length above 4294967295 means at least 4 GiB, and a length above 2147483647
                // means at least 2 GiB. For example, a 3 GiB file sets limit to 2, while a 5 GiB
                // file returns 4 at once.
                if (4294967295L < file.length()) {
                    return 4;
                } else if (2147483647L < file.length()) {
                    limit = 2;
                }
            }
        }

        // A source above the 2 GiB threshold returns 2 even when the walk found nothing, and a
        // smaller source leaves the walk's result. Example: a directory holding a 3 GiB file plus
        // a 1 GiB source gives 2.
        if (null != source) {
            File file = new File(source);
            if (4294967295L < file.length()) {
                return 4;
            } else if (2147483647L < file.length()) {
                return 2;
            }
        }

        return limit;
    }

    /**
     * Decodes in two passes because each stream is read only once. Pass 0 reads only the image
     * bounds into width and height, and pass 1 reopens the source and decodes the pixels. The
     * requested size matters only through orientation, the shorter of the requested width and
     * height, which is taken before pass 0 overwrites them. Returns null when no source can be
     * opened on pass 1.
     */
    public static Bitmap decodeThumbnail(Context context, int width, int height, String thumbnailPath, int sampleDrawableId) {
        int downSampleSize = 2;
        int orientation = Math.min(width, height);

        Bitmap result = null;

        for (int page = 0; 2 > page; page++) {
            InputStream inputStream = null;

            if (!TextUtils.isEmpty(thumbnailPath)) {
                try {
                    inputStream = new FileInputStream(thumbnailPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null == inputStream) {
                try {
                    // When the path is empty or cannot be opened, the asset named by the string
                    // resource sampleDrawableId is used. If that also fails the pass is skipped; a
                    // skipped pass 0 leaves width and height at the requested values.
                    inputStream = context.getResources().getAssets().open(context.getString(sampleDrawableId));
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }
            }

            if (0 == page) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                width = options.outWidth;
                height = options.outHeight;
            } else {
                float wpr = (float) width / orientation;
                float hpr = (float) height / orientation;
                // Downsampling happens only when the image is more than twice the target on both
                // sides. Example: orientation 200 and a 1600x1200 image give ratios 8 and 6, so j
                // is 6 and i runs 2 then 4. inSampleSize ends at 4, the largest doubling of 2 not
                // above the smaller ratio.
                if (downSampleSize < wpr && downSampleSize < hpr) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    for (int i = downSampleSize, j = (int) Math.floor(Math.min(wpr, hpr));
                         i <= j;
                         i *= 2) {
                        options.inSampleSize = i;
                    }
                    result = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    result = BitmapFactory.decodeStream(inputStream);
                }
            }

            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static Bitmap decodeThumbnailByPath(Context context, int width, int height, String filePath, String thumbnailUrl, int sampleDrawableId) {
        // An empty thumbnailUrl gives an empty path, so decodeThumbnail goes straight to the
        // sample asset. Otherwise the URL is taken relative to filePath.
        String thumbnailPath = (TextUtils.isEmpty(thumbnailUrl)) ? "" : filePath + "/" + thumbnailUrl;
        return decodeThumbnail(context, width, height, thumbnailPath, sampleDrawableId);
    }

    public static long getContentDuration(Context context, int contentId) {

        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        Cursor cursor = db.rawQuery("select " +
                        "duration " +
                        "from library where _id=?;",
                new String[]{String.valueOf(contentId)}
        );

        // A missing row yields 0 rather than an error.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0L;
        }

        long duration = cursor.getLong(0);
        cursor.close();

        return duration;
    }

    /**
     * Reads the library row and manifest for contentId, builds a PlaybackConfig from them, and
     * ends by launching the player through saveContentInfo. Whenever the row, the manifest, the
     * media URL, the media file, the media type or the license URL is missing, it returns silently
     * without launching.
     */
    public static void registerMetadata(Context context, int contentId) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        Cursor cursor = db.rawQuery("select " +
                        "universal_name, " +
                        "revision, " +
                        "path, " +
                        "location, " +
                        "start_position " +
                        "from library where _id=?;",
                new String[]{String.valueOf(contentId)}
        );

        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }

        String universalName = cursor.getString(0);
        String revision = cursor.getString(1);
        String path = cursor.getString(2);
        int location = cursor.getInt(3);
        long startPosition = cursor.getLong(4);
        String absolutePath = getOfflineDirectory(context, location) + "/" + path;
        cursor.close();

        ParcelManifest manifest = new ParcelManifest();

        if (!manifest.loadFromDirectory(absolutePath)) {
            return;
        }

        String mediaUri = manifest.getLocalMediaUrl();
        if (TextUtils.isEmpty(mediaUri)) {
            return;
        }

        File mediaFile = new File(mediaUri);
        if (!mediaFile.isAbsolute()) {
            // 相対パスの場合は渡された絶対パスと連結する
            mediaFile = new File(absolutePath, mediaUri);
        }

        // パスを正規化する
        mediaFile = new File(OfflineUtils.resolveCanonicalPath(mediaFile.toString()));
        if (!mediaFile.exists()) {
            return;
        }

        String mediaType = manifest.getLocalMediaType();
        // A null media type stops here, but an empty one continues and is defaulted to video/mp4
        // below.
        if (null == mediaType) {
            return;
        }

        String licenseUrl = manifest.getLocalLicenseUrl();
        if (null == licenseUrl) {
            return;
        }

        // 保存済みのキーセットを読み込む
        byte[] licenseData = LicenseUtils.loadStoredKeyset(context, universalName, revision);

        PlaybackConfig playbackConfig = new PlaybackConfig();
        playbackConfig.setFallbackUrl(licenseUrl);
        playbackConfig.setUrlFromFile(mediaFile);

        if (TextUtils.isEmpty(mediaType)) {
            mediaType = "video/mp4";
        }
        mediaType = OfflineUtils.normalizeMimeType(mediaFile.toString(), mediaType);
        // The stream type code comes from the normalized MIME type, which accounts for the file
        // name, and is what setBitrateLimit receives.
        int streamType = OfflineUtils.getStreamTypeCode(mediaType);

        playbackConfig.setBitrateLimit(streamType);
        // setSessionId receives the DRM scheme UUID derived from the local license URL.
        playbackConfig.setSessionId(OfflineUtils.getDrmSchemeUuid(licenseUrl));

        // タイトルはマニフェストを優先し、無い場合はメタデータから取得する
        String title = manifest.getLocalMediaString("title");

        // The type check here is given the manifest's media URL as stored, not the resolved
        // mediaFile path.
        OfflineUtils.ManifestType manifestType = OfflineUtils.getManifestType(context, manifest.getLocalMediaUrl(), manifest.getLocalMediaType());
        MetadataHelper.ContentMetadata metadata = null;
        if (OfflineUtils.ManifestType.WSDCF == manifestType) {
            metadata = MetadataHelper.loadMetadata(context, contentId);
        }

        if (TextUtils.isEmpty(title) && null != metadata) {
            title = metadata.getDisplayTitle();
        }

        if (!TextUtils.isEmpty(title)) {
            playbackConfig.getContentInfo().setTitle(title);
        }

        // サムネイルプレビューのURLが指定されている場合
        String thumbnailPreviewUrl = manifest.getLocalMediaString("thumbnail_preview_url");
        if (!TextUtils.isEmpty(thumbnailPreviewUrl)) {
            playbackConfig.getContentInfo().setThumbnailPreviewUrl(thumbnailPreviewUrl);
        }

        // Local fields are set first. fillMetadata then adds the manifest's non-local media,
        // license and castle fields on top of them.
        fillMetadata(manifest, playbackConfig);

        playbackConfig.setClientData(manifest.openCastle(CastleFile.CastleKind.Local));

        saveContentInfo(context, playbackConfig, contentId, universalName, licenseData, startPosition);
    }

    private static void saveContentInfo(Context context, PlaybackConfig playbackConfig, int contentId, String universalName, byte[] licenseData, long startPosition) {
        MediaRequest request = playbackConfig.toRequest(context);

        request.setRetryCount(contentId)                // コンテンツのID を設定する
                .setLicenseUrl(universalName)          // コンテンツのユニークな名前を設定する
                .setLicenseData(licenseData);           // 保存済みのキーセットを設定する


        // The content's notification is cancelled before the player is launched at the saved start
        // position.
        OfflineUtils.cancelNotification(context, contentId);
        PlayerLauncher.launch(context, playbackConfig, request, startPosition);
    }

    private static void fillMetadata(ParcelManifest manifest, PlaybackConfig playbackConfig) {
        // The non-local media URL serves as the content ID. Without it, none of the remaining
        // fields are filled.
        String contentId = manifest.getMediaUrl();
        if (TextUtils.isEmpty(contentId))
            return;
        playbackConfig.setContentId(contentId);

        String mediaType = manifest.getMediaType();
        if (TextUtils.isEmpty(mediaType))
            mediaType = "video/mp4";

        mediaType = OfflineUtils.normalizeMimeType(contentId, mediaType);
        playbackConfig.setPayload(mediaType);
        playbackConfig.setQualityLevel(OfflineUtils.getStreamTypeCode(mediaType));

        String licenseUrl = manifest.getLicenseUrl();
        // The license name and DRM UUID are set only when a non-local license URL exists.
        if (!TextUtils.isEmpty(licenseUrl)) {
            playbackConfig.setContentName(licenseUrl);
            playbackConfig.setContentUuid(OfflineUtils.getDrmSchemeUuid(licenseUrl));
        }

        // The castle-derived fields below are read only when the manifest has castle media. Each
        // one is set only when it is non-empty.
        if (!manifest.hasCastleMedia())
            return;

        String value = manifest.getCastleString("release_date");
        if (!TextUtils.isEmpty(value))
            playbackConfig.getContentInfo().setReleaseDate(value);

        value = manifest.getCastleString("subtitle");
        if (!TextUtils.isEmpty(value))
            playbackConfig.getContentInfo().setSubtitle(value);

        String url;

        /// サムネイルのURL
        url = manifest.getCastleString("thumbnail_url");
        if (!TextUtils.isEmpty(url)) {
            // parseSourceUri yields the URL, width and height in slots 0 to 2, and a missing width
            // or height becomes 0. The image is set only when the URL slot is non-empty.
            String[] info = OfflineUtils.parseSourceUri(url);
            if (!TextUtils.isEmpty(info[0])) {
                playbackConfig.getContentInfo().setThumbnailUrl(info[0]);
                playbackConfig.getContentInfo().setThumbnailWidth(Integer.parseInt(info[1] == null ? "0" : info[1]));
                playbackConfig.getContentInfo().setThumbnailHeight(Integer.parseInt(info[2] == null ? "0" : info[2]));
            }
        }

        /// カバーイメージのURL
        url = manifest.getCastleString("poster_url");
        if (!TextUtils.isEmpty(url)) {
            String[] info = OfflineUtils.parseSourceUri(url);
            if (!TextUtils.isEmpty(info[0])) {
                playbackConfig.getContentInfo().setPosterUrl(info[0]);
                playbackConfig.getContentInfo().setPosterWidth(Integer.parseInt(info[1] == null ? "0" : info[1]));
                playbackConfig.getContentInfo().setPosterHeight(Integer.parseInt(info[2] == null ? "0" : info[2]));
            }
        }

        value = manifest.getCastleString("content_vendor");
        if (!TextUtils.isEmpty(value))
            playbackConfig.getContentInfo().setContentVendor(value);

        value = manifest.getCastleString("content_description");
        if (!TextUtils.isEmpty(value))
            playbackConfig.getContentInfo().setContentDescription(value);

        Long duration = manifest.getCastleLong("running_time");
        if (null != duration)
            playbackConfig.getContentInfo().setRunningTime(duration);
    }

    public static void updatePlaybackPosition(Context context, int contentId, long playerPosition, long contentDuration) {

        // 終了間際の位置は先頭(0)として保存する
        long offset = 5000L;
        // Positions within the last 5000 ms are saved as 0 so playback restarts from the
        // beginning. Example: a duration of 600000 and a position of 596000 differ by 4000, so 0
        // is stored. A position past the duration also gives a negative difference and is saved as
        // 0.
        if (contentDuration - playerPosition < offset) {
            playerPosition = 0L;
        }

        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        // start_position and duration are written before the row is re-read, so they are saved
        // even when the license update below is skipped.
        db.execSQL("update library set start_position=?, duration=? where _id=?;", new String[]{
                String.valueOf(playerPosition),
                String.valueOf(contentDuration),
                String.valueOf(contentId),
        });

        Cursor cursor = db.rawQuery("select universal_name, revision, path, location from library where _id=?;",
                new String[]{String.valueOf(contentId)}
        );

        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }

        String universalName = cursor.getString(0);
        String revision = cursor.getString(1);
        String path = cursor.getString(2);
        int location = cursor.getInt(3);
        String absolutePath = getOfflineDirectory(context, location) + "/" + path;
        cursor.close();

        ParcelManifest manifest = new ParcelManifest();
        if (!manifest.loadFromDirectory(absolutePath)) {
            return;
        }

        String licenseUrl = manifest.getLocalLicenseUrl();
        if (null == licenseUrl) {
            return;
        }

        // Reached only when the row, the manifest and its local license URL all exist. The license
        // is refreshed with the row's universal name and revision.
        LicenseUtils.updateLicenseAsync(context, universalName, revision, licenseUrl);
    }
}
