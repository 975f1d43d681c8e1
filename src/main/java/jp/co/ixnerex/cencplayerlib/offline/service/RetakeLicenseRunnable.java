/*
 * Rebuilds offline license records for downloaded content that the server content list in
 * coreManager still covers. execute first clears the retake table, then stops with a message if
 * the network or coreManager's contents fail their checks. Otherwise it walks each offline storage
 * folder, writes renewed.json per content folder, and for folders whose converter reports deleted
 * files, stores a retake row when the first local entry matches a server entry. updateLicenses
 * then turns each retake row into a license row, with or without a keyset ID, before the table is
 * cleared again. Every step shares one database handle, and any exception ends as a logged system
 * error message.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import app.download.DatabaseHelper;
import app.download.DownloadHelper;
import app.download.LicenseUtils;
import app.download.MessageBroadcaster;
import app.download.OfflineState;
import helper.LocalConverter;

import app.media.parse.CastleFile;
import app.media.parse.PlaybackConfig;

import license.EventHub;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.Date;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.StringResources;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetakeLicenseRunnable extends Runner {
    private static final String TAG = RetakeLicenseRunnable.class.getSimpleName();
    /**
     * When true, error log entries are prefixed with the class and method name; it is set from
     * OfflineUtils.isFeatureSupported.
     */
    private boolean isDebug;
    private Context context;
    /**
     * Server-side content list built from the PlaybackConfig: checkCastle validates it,
     * isRetakable matches against it, and collectRetakeInfo derives each folder's local copy from
     * it.
     */
    private CastleFile coreManager;
    private SQLiteDatabase database;

    public RetakeLicenseRunnable(
            Context context, PlaybackConfig appParameters) {
        isDebug = OfflineUtils.isFeatureSupported(context);
        coreManager = appParameters.createClientData();
        this.context = context;
        database = DatabaseHelper.getInstance(context).getDatabase();
    }

    /**
     * 再取得コンテンツに対してオフラインライセンスが存在する場合に再取得用の情報を保持する。
     *
     * @param mediaPath オフラインライセンスが存在するコンテンツのパス
     * @param localCoreManager ローカルコアマネージャー
     * @throws JSONException JSONパースエラー
     */
    private void saveRetakeInfo(String mediaPath, CastleFile localCoreManager) throws JSONException {
        // A new CastleFile holds only this folder's JSON, so the checks below never see the
        // server-side coreManager.
        CastleFile baseCoreManager = new CastleFile();
        baseCoreManager.setData(localCoreManager.getData());
        // コンテンツ情報を取得
        if (null == baseCoreManager.toJson()
                || null == baseCoreManager.getContents()
                || 0 == baseCoreManager.getContents().length()) {
            return;
        }

        // コンテンツのURLを取得
        String mediaUrlPath = baseCoreManager.getContents().getJSONObject(0).optString("media_url");
        // Only the first content entry is read; optString yields an empty string when a key is
        // absent.
        String licenseUrl = baseCoreManager.getContents().getJSONObject(0).optString("license_url");

        // クリップ識別子を取得
        JSONObject identityObject = baseCoreManager.getContents().getJSONObject(0).optJSONObject("identity");
        if (null == identityObject) {
            return;
        }
        // Name is vendor_id + "_" + stock_id, e.g. vendor "v1" and stock "42" give "v1_42";
        // isRetakable builds server names the same way so the two compare.
        String universalName = identityObject.optString("vendor_id") + "_" + identityObject.optString("stock_id");
        // An absent revision becomes an empty string, which still matches any server entry that
        // has no revision key.
        String revision = identityObject.optString("revision");

        //再取得できるコンテンツのみ保存
        if (isRetakable(licenseUrl, universalName, revision)) {
            // 再取得用の情報をDBに保存
            database.execSQL("replace into retake(universal_name, revision, license_url, media_url_path) values(?, ?, ?, ?)", new String[]{universalName, revision, licenseUrl, mediaPath + "/" + mediaUrlPath});
        }
    }

    /**
     * mpdファイルやコンテンツファイルが存在するファイルの一覧を取得。
     *
     * @param converter ローカルコンバーター
     * @param mediaPath 配置パス
     * @return mpdファイルやコンテンツファイルが存在するファイルの一覧
     */
    private String[] collectMediaFiles(LocalConverter converter, String mediaPath) {
        // Any failure rejects the whole folder with null: no file list, an empty entry, or a file
        // not on disk; an empty list gives a zero-length array instead.
        JSONArray jsonArray = converter.getMediaFiles();
        if (null == jsonArray) {
            return null;
        }

        int size = jsonArray.length();
        String[] mediaFiles = new String[size];
        for (int i = 0; i < size; i++) {
            String filePath = jsonArray.optString(i);
            // 不正ファイル
            if (TextUtils.isEmpty(filePath)) {
                return null;
            }

            // Entries are relative to the folder, e.g. "/x/c1" and "a.mpd" give "/x/c1/a.mpd".
            mediaFiles[i] = mediaPath + "/" + filePath;
            // 配置されていない
            if (!new File(mediaFiles[i]).exists()) {
                return null;
            }
        }

        return mediaFiles;
    }

    /**
     * 再取得用情報をライセンステーブルに保存
     *
     * @param universalName クリップ識別子
     * @param revision リビジョン番号
     */
    private void saveLicenseWithoutKey(String universalName, String revision) {
        // Only name, revision and update date are written; since REPLACE deletes a conflicting row
        // before inserting, earlier keyset and time columns on that row are not kept.
        database.execSQL("replace into license(universal_name, revision, update_date) values(?, ?, ?);", new String[]{universalName, revision, OfflineUtils.formatDate(new Date())});
        // Listeners are told after the row is written, so a lookup they make sees the new state.
        EventHub.notifyLicenseChanged(universalName, revision);
    }

    /**
     * 再取得用情報をライセンステーブルに保存
     *
     * @param universalName クリップ識別子
     * @param revision リビジョン番号
     * @param keysetId キーセットID
     * @param timeLicensed Pair<残り時間, 購入時間>
     */
    private void saveLicense(String universalName, String revision, String keysetId, Pair<Long, Long> timeLicensed) {
        // One Date is used for both licensed_date and update_date, so the two columns hold the
        // same time.
        Date date = new Date();
        // The pair's first value goes to remaining_time and the second to purchase_time, both
        // stored as decimal strings.
        database.execSQL("replace into license(universal_name, revision, keyset_id, licensed_date, remaining_time, purchase_time, update_date) values(?, ?, ?, ?, ?, ?, ?);", new String[]{universalName, revision, keysetId, OfflineUtils.formatDate(date), String.valueOf(timeLicensed.first), String.valueOf(timeLicensed.second), OfflineUtils.formatDate(date)});
        EventHub.notifyLicenseChanged(universalName, revision);
    }

    /**
     * 再取得できるコンテンツかチェック
     *
     * @return true: 再取得できるコンテンツ, false: それ以外
     */
    private boolean isRetakable(String licenseUrl, String universalName, String revision) throws JSONException {
        // Scans every server entry and stops at the first match; contents are non-empty here
        // because checkCastle ran earlier in execute.
        int size = coreManager.getContents().length();
        for (int i = 0; i < size; i++) {
            String licenseUrlMpd = coreManager.getContents().getJSONObject(i).optString("license_url");
            JSONObject identityObject = coreManager.getContents().getJSONObject(i).optJSONObject("identity");
            if (null == identityObject) {
                continue;
            }
            String universalNameMpd = identityObject.optString("vendor_id") + "_" + identityObject.optString("stock_id");
            String revisionMpd = null;
            // A missing revision key leaves revisionMpd null, which makes the revision check pass
            // for any local revision.
            if (identityObject.has("revision")) {
                revisionMpd = identityObject.optString("revision");
            }

            // Example: server entry with license_url "L", vendor "v", stock "1" and no revision
            // matches local "L", "v_1", "3" and returns true; a different license URL alone makes
            // it false.
            boolean isSameLicense = licenseUrlMpd.equals(licenseUrl);
            boolean isSameContents = universalNameMpd.equals(universalName);
            boolean isSameRevision = null == revisionMpd
                    || revisionMpd.equals(revision);

            // 再取得できるコンテンツのみtrue
            if (isSameLicense
                    && isSameContents
                    && isSameRevision) {
                return true;
            }
        }

        return false;
    }

    /**
     * 処理結果のメッセージをノーティフィケーションに描画。
     *
     * @param message 通知メッセージキー
     * @param statusCode ステータスコード
     */
    private void notifyMessage(String message, int... statusCode) {
        // ステータスコードがある時
        if (1 == statusCode.length) {
            // Exactly one status code is forwarded; none or several fall through to the
            // message-only call.
            MessageBroadcaster.getInstance().sendAndQueue(context, message, statusCode[0]);
        } else {
            MessageBroadcaster.getInstance().sendAndQueue(context, message);
        }
    }

    /**
     * JSONを解析し、取得できたかチェック。
     *
     * @return true: 取得できた, false: それ以外
     */
    private boolean checkCastle() {
        // The parse only validates the JSON; the contents checked are coreManager's own. On
        // failure, the error is logged and a system error is shown.
        // コンテンツ情報取得
        if (null != coreManager.toJson() && null != coreManager.getContents() && 0 != coreManager.getContents().length()) {
            return true;
        }

        // The class and method prefix is added only in debug mode; the message text comes from
        // string resources.
        String outputLog = (isDebug ? (TAG + "#checkCastle\n") : "") + context.getString(StringResources.checkCastleError);
        OfflineState.errorLog.add(outputLog);
        notifyMessage("message_system_error");

        return false;
    }

    /**
     * ネットワークの確認
     *
     * @return false: 利用できるネットワークがない, true: それ以外
     */
    private boolean checkNetwork() {
        OfflineUtils.NetworkType connectionState = OfflineUtils.getNetworkType(context);
        // オフライン
        if (OfflineUtils.NetworkType.OFF == connectionState) {
            // No connection ends the run before any folder or table work beyond the initial clear.
            notifyMessage("message_error_no_network");
            return false;
        }

        // Wi-Fiで接続されていない
        if (!DownloadHelper.isMobileDownloadAllowed(context) && OfflineUtils.NetworkType.WIFI != connectionState) {
            // When mobile downloads are not allowed, only a Wi-Fi connection passes; with them
            // allowed, any non-OFF type passes.
            notifyMessage("message_error_no_wifi");
            return false;
        }

        return true;
    }

    /**
     * 一時保持していたテーブルの削除
     */
    private void clearRetakeTable() {
        // Run at the start of execute to drop rows left by an earlier run that stopped early, and
        // again after updateLicenses.
        database.execSQL("delete from retake");
    }

    /**
     * 再取得用の情報を一時テーブルに保存
     *
     * @throws JSONException JSONパースエラー
     */
    private void collectRetakeInfo() throws JSONException {
        // Storage index 0 is always scanned, and index 1 as well when external storage is
        // reported.
        boolean mediaSD = OfflineUtils.hasExternalStorage(context);

        // 各保存先フォルダに対して再取得用の情報を保存
        for (int i = 0; i <= (mediaSD ? 1 : 0); i++) {
            String parentDir = OfflineContentHelper.getOfflineDirectory(context, i);
            File rootFolder = new File(parentDir);
            // 各コンテンツフォルダの一覧を取得
            if (!rootFolder.isDirectory()) {
                // A missing storage directory is skipped rather than treated as an error.
                continue;
            }

            for (File contentFolder : rootFolder.listFiles()) {
                // 各コンテンツフォルダの存在をチェック
                if (!contentFolder.isDirectory()) {
                    continue;
                }

                String mediaPath = parentDir + "/" + contentFolder.getName();
                // A fresh converter per folder keeps one folder's loaded state from leaking into
                // the next.
                LocalConverter converter = new LocalConverter(context);
                if (!converter.load(mediaPath)) {
                    continue;
                }

                // mpd,mp4ファイルの存在
                if (!converter.hasMediaFiles()) {
                    continue;
                }

                // A null list means some media file is absent, so the folder gets neither
                // renewed.json nor a retake row.
                String[] mediaFiles = collectMediaFiles(converter, mediaPath);
                if (null != mediaFiles) {
                    // ローカルコアマネージャー
                    CastleFile localCoreManager = coreManager.toLocal(mediaFiles);
                    if (null != localCoreManager) {
                        // renewed.json is written for every complete folder whether or not files
                        // were deleted; if writing fails, the folder is not considered for retake.
                        if (!localCoreManager.saveTo(mediaPath + "/renewed.json")) {
                            continue;
                        }

                        // Only folders whose converter reports deleted files get retake info
                        // saved.
                        boolean isFileDeleted = converter.isFileDeleted();

                        // 解体済みコンテンツ
                        if (isFileDeleted) {
                            // オフラインライセンスが存在するコンテンツのみ再取得用の情報を保持
                            saveRetakeInfo(mediaPath, localCoreManager);
                        }
                    }
                }
            }
        }
    }

    /**
     * ライセンステーブル内のデータを編集
     */
    private void updateLicenses() {
        // Reads the rows collectRetakeInfo stored; with none, the loop body never runs and no
        // license rows change.
        Cursor cursor = database.rawQuery("select universal_name, revision, license_url, media_url_path from retake", new String[]{});

        while (cursor.moveToNext()) {
            String universalName = cursor.getString(0);
            String revision = cursor.getString(1);
            String licenseUrl = cursor.getString(2);
            String mediaUrlPath = cursor.getString(3);

            // キーセットIDを取得
            String keySetId = LicenseUtils.extractKeysetId(context, mediaUrlPath, licenseUrl);
            // No keyset ID for the media path and license URL means the license row is stored
            // without key or time data.
            if (null == keySetId) {
                // キーセットIDなしで保存
                saveLicenseWithoutKey(universalName, revision);
            } else {
                // 有効期限
                Pair<Long, Long> timeLicensed = LicenseUtils.getLicenseTimes(context, licenseUrl, keySetId);
                // キーセットIDとともに保存
                saveLicense(universalName, revision, keySetId, timeLicensed);
            }
        }

        // Closed only after every row has been processed.
        cursor.close();
    }

    @Override
    protected void execute() {
        OfflineUtils.logDebug(TAG, "retake license !!");
        try {
            // 前回に残ってたデータを削除
            clearRetakeTable();

            // ネットワークの確認
            if (!checkNetwork()) {
                // The early returns leave the retake table empty because it was cleared just
                // above.
                return;
            }

            // JSONの取得
            if (!checkCastle()) {
                // checkCastle has already logged and sent the system error message, so nothing
                // more is done here.
                return;
            }

            // 再取得用の情報を一時テーブルに保存
            collectRetakeInfo();
            // ライセンステーブル内のデータを編集
            updateLicenses();
            // 一時保持していたテーブルの削除
            clearRetakeTable();

            // The final clear runs before this message, so a completed run leaves no retake rows
            // behind.
            notifyMessage("message_retake_license_done");
        } catch (Exception ex) {
            // Any exception from the steps above, including JSON and SQL errors, ends here and is
            // logged with the message and an optional debug prefix.
            ex.printStackTrace();
            String outputLog = (isDebug ? (TAG + "#run\n") : "") + ex.getLocalizedMessage();
            OfflineState.errorLog.add(outputLog);
            notifyMessage("message_system_error");
        }
    }
}
