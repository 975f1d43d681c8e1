/*
 * Deletes offline content in two stages. First the content's directory is moved into a hidden
 * staging directory under the same storage root and the library row is marked. The actual removal
 * is left to DeleteContentService, which a delayed, retrying task starts. deleteContent reads path
 * and location from the library table, calls stageForDeletion, and calls markAsDeleting only when
 * staging reports success. Because the task is posted with new Handler(), stageForDeletion must
 * run on a thread that has a Looper.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import app.download.DatabaseHelper;
import app.download.ParcelManifest;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

import jp.co.ixnerex.cencplayerlib.offline.service.DeleteContentService;

/**
 * コンテンツを削除するための処理を担うクラス
 */
public class OfflineContentDeleter {

    /**
     * コンテンツを削除する
     * データベースを参照し、保存先のパスを決定して一時ディレクトリへ移動する
     * 移動に成功すればステータスを削除中にする
     *
     * @param context   コンテキスト
     * @param contentId コンテンツID
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static void deleteContent(Context context, int contentId) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        Cursor cursor = db.rawQuery(
                "select " +
                        "path, " +
                        "location " +
                        "from library where _id=?",
                new String[]{String.valueOf(contentId)}
        );

        if (cursor.moveToFirst()) {
            String path = cursor.getString(0);
            // An empty path is replaced by a fresh random name. When no directory of that name
            // exists, staging returns true at once and the row is still marked as deleting.
            if (TextUtils.isEmpty(path))
                path = UUID.randomUUID().toString();
            int location = cursor.getInt(1);
            if (stageForDeletion(location, OfflineContentHelper.getOfflineDirectory(context, location) + "/" + path, context)) {
                markAsDeleting(context, contentId);
            }
        }
        cursor.close();
    }

    public static boolean stageForDeletion(int location, String sourcePath, Context context) {

        File source = new File(sourcePath);

        // Nothing to move counts as success, so the caller still marks the row.
        if (!source.exists()) {
            return true;
        }

        ParcelManifest manifest = new ParcelManifest();
        File mediaFile = null;
        File metadataFile = null;

        // For WSDCF content whose manifest reports a relative video, the media file and its JSON
        // metadata file are located before the move so they can be staged with the directory.
        if (manifest.loadFromDirectory(sourcePath)) {
            String mediaPath = OfflineUtils.resolveCanonicalPath(sourcePath + "/" + manifest.getLocalMediaUrl());
            OfflineUtils.ManifestType manifestType = OfflineUtils.getManifestType(context, mediaPath, manifest.getLocalMediaType());
            if (OfflineUtils.ManifestType.WSDCF == manifestType && manifest.isRelativeVideo()) {
                mediaFile = new File(mediaPath);
                String jsonPath = MetadataHelper.findJsonPath(mediaFile.getParent(), mediaFile.getName());
                if (null != jsonPath) {
                    metadataFile = new File(jsonPath);
                }
            }
        }

        // テンポラリのパスを決定しておく
        String targetPath = OfflineContentHelper.getOfflineDirectory(context, location) +
                "/.TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D";

        // テンポラリのパスまで到達できるよう必要な段階ディレクトリを生成しておく
        if (!OfflineUtils.ensureDirectory(targetPath)) {
            return false;
        }

        // 新しい名前をステージングディレクトリ直下に付与する
        String uuid = UUID.randomUUID().toString();
        File target = new File(targetPath + "/" + uuid);
        // If the move fails, false is returned and the caller leaves the row's status unchanged.
        if (!source.renameTo(target)) {
            return false;
        }

        // WSDCFに属しているコンテンツの場合はメタデータも削除対象に含める
        if (null != mediaFile) {
            // The media file moves into the staged directory under a new random name, and the JSON
            // file follows with the same name plus ".json". The results of these two renames do
            // not affect the return value.
            File renamedCast = new File(target.toString() + "/" + UUID.randomUUID().toString());
            mediaFile.renameTo(renamedCast);
            if (null != metadataFile) {
                metadataFile.renameTo(new File(renamedCast + ".json"));
            }
        }

        Handler nextHandler = new Handler();
        // After 100 ms the task tries to start the delete service. Each failed start re-posts the
        // task 1000 ms later, so it keeps retrying until startIfNeeded returns true.
        nextHandler.postDelayed(createDeleteWaitTask(context), 100L);
        return true;
    }

    private static Runnable createDeleteWaitTask(Context context) {
        return () -> {
            if (!DeleteContentService.startIfNeeded(context)) {
                Handler moreHandler = new Handler();
                moreHandler.postDelayed(createDeleteWaitTask(context), 1000L);
            }
        };
    }

    /**
     * 指定されたコンテンツのステータスを削除中にする
     *
     * @param context   コンテキスト
     * @param contentId コンテンツID
     */
    public static void markAsDeleting(Context context, int contentId) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        // Besides setting status 5, the row gets a new random universal_name in place of the old
        // one. The content's notification is then cancelled.
        db.execSQL("update library set universal_name=?, status=5 where _id=?;", new String[]{
                UUID.randomUUID().toString(),
                String.valueOf(contentId),
        });

        OfflineUtils.cancelNotification(context, contentId);
    }
}
