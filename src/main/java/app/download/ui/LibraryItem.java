/*
 * Builds one library row's display state from a single database record at construction time. The
 * constructor reads the library row for the record id, may bind a matching content entry, and may
 * change status 3 to 4 when the file or its license check fails. It then maps the final status and
 * cause to flags, a status label, a size summary and progress values. The getters return these
 * precomputed values, except that createIcon and getStatusText also consult the shared
 * OfflineState maps at call time, so live state there can override what was computed.
 */
package app.download.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.Optional;

import app.download.DatabaseHelper;
import app.download.OfflineState;
import jp.co.ixnerex.cencplayerlib.offline.DrawableIds;
import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

/**
 * ライブラリ一覧表示用のアイテムクラス
 */
final class LibraryItem extends BaseMediaItem {
    /**
     * All display fields are set once by the constructor; only selected changes later, through
     * setSelected.
     */
    private String statusText = "";
    private String sizeText = "";
    private int progressPercent = 0;
    private String ratePercent = "";
    private boolean verified = false;
    private boolean selected = false;
    private boolean resumable = false;
    private boolean inProgress = false;
    private boolean paused = false;
    private boolean failed = false;
    private boolean finished = false;
    private boolean suspended = false;
    private boolean notDownloaded = false;

    /**
     * コンストラクタ
     * ライブラリ一覧表示用のアイテムを初期化
     * 
     * @param context アプリケーションコンテキスト
     * @param recordId データベースレコードID
     */
    public LibraryItem(Context context, int recordId) {
        super(context, recordId);

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        // Column positions below follow the order of this select list; adding or moving a column
        // means updating every getString/getInt/getLong index.
        Cursor cursor = dbHelper.getDatabase().rawQuery(
                "select universal_name, revision, path, status, location, title, total_size, downloaded_size, downloaded_date, cause from library where _id=?;",
                new String[]{String.valueOf(recordId)});
        try {
        if (cursor.moveToFirst()) {
            key = cursor.getString(0);
            variant = cursor.getString(1);
            String contentPath = cursor.getString(2);
            int status = cursor.getInt(3);
            int location = cursor.getInt(4);
            title = cursor.getString(5);
            long totalSize = cursor.getLong(6);
            long downloadedSize = cursor.getLong(7);
            String downloadedDate = cursor.getString(8);
            int cause = cursor.getInt(9);
            // Only statuses 1 to 4 look up and bind a content entry and set the date; for 0, 5 or
            // any other value no entry is bound and description is left as inherited.
            if (1 <= status && status <= 4) {
                Optional<ContentEntry> optionalElement = ContentEntry.find(context, itemId, location, contentPath);
                optionalElement.ifPresent((element) -> {
                    bindEntry(context, element);
                });
                // An empty stored date falls back to the current date, formatted, so these
                // statuses still get a date to show.
                if (downloadedDate.isEmpty()) {
                    description = OfflineUtils.formatDate(new Date());
                } else {
                    description = downloadedDate;
                }

                // 状態3の場合、ファイルの存在確認を行う
                if (3 == status) {
                    // Status 3 becomes 4 with cause 1 when no entry was found or its file is
                    // unavailable, and 4 with cause 2 when the file exists but the license check
                    // fails.
                    ContentEntry element = optionalElement.orElse(null);
                    if (element != null && element.isFileAvailable()) {
                        if (!element.info.hasValidLicense()) {
                            status = 4;
                            cause = 2;
                        }
                    } else {
                        // ファイルが利用できない場合
                        status = 4;
                        cause = 1;
                    }
                }
            }
            // The switch runs on the possibly changed status, so an item moved from 3 to 4 takes
            // the default branch and gets its label from getTypeLabelRes(cause).
            switch (status) {
                case 0:
                    // For status 0, cause 12 marks the item finished and any other cause marks it
                    // not downloaded, so exactly one of the two flags is set.
                    notDownloaded = 12 != cause;
                    if (12 == cause) {
                        finished = true;
                        statusText = context.getString(StringIds.statusFinished);
                    } else {
                        statusText = context.getString(StringIds.statusNotStarted);
                    }
                    break;
                case 1:
                case 2:
                    statusText = context.getString(StringIds.statusDownloading);
                    break;
                case 3:
                    inProgress = true;
                    statusText = context.getString(StringIds.statusCompleted);
                    break;
                case 5:
                    inProgress = true;
                    paused = true;
                    failed = true;
                    statusText = context.getString(StringIds.statusFailed);
                    break;
                // Status 4 and any value not matched above land here; cause 12 marks it resumable
                // and cause 13 suspended, while this branch and case 5 both set inProgress and
                // paused.
                default:
                    inProgress = true;
                    paused = true;
                    resumable = 12 == cause;
                    suspended = 13 == cause;
                    statusText = context.getString(getTypeLabelRes(cause));
                    break;
            }
            // Size text is empty for status 0 and shows the total only for 3 and 5. Otherwise it
            // shows downloaded over total, using the live downloaded count from progressPairs when
            // present.
            if (0 == status) {
                sizeText = "";
                ratePercent = "0.0%";
            } else if ((3 == status) || (5 == status)) {
                sizeText = OfflineUtils.formatFileSize(totalSize, 2);
            } else {
                Pair<Long, Long> item = OfflineState.progressPairs.get(itemId);
                if (item != null) {
                    downloadedSize = item.first.longValue();
                }
                sizeText = OfflineUtils.formatFileSize(downloadedSize, 2) + " / " + OfflineUtils.formatFileSize(totalSize, 2);
            }
            if (1 <= status && status <= 4) {
                // A zero total skips the percent calculation, leaving progressPercent at 0 and
                // ratePercent empty.
                if (0 != totalSize) {
                    double progressDouble = OfflineUtils.calculatePercent(downloadedSize, totalSize);
                    // The cast truncates, and BigDecimal built from the double's printed form
                    // rounds down to one decimal, so 33.37 gives progress 33 and rate "33.3%".
                    progressPercent = (int) (progressDouble);
                    BigDecimal bigDecimal = new BigDecimal(String.valueOf(progressDouble)).setScale(1, RoundingMode.DOWN);
                    ratePercent = bigDecimal.toPlainString() + "%";
                }
                loader = resolveSource(context);
                verified = loader.isAvailable();
            }
        }
        } finally {
            cursor.close();
        }
    }

    /**
     * コンテンツエントリを紐付ける
     *
     * @param context コンテキスト
     * @param elem コンテンツエントリ
     */
    private void bindEntry(Context context, ContentEntry elem) {
        bind(context, elem);
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean isNotStarted() {
        return notDownloaded;
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    /**
     * ライブラリアイテムのアイコン画像を返します。
     *
     * @param context コンテキスト
     * @return ライブラリアイテムのアイコン画像
     */
    public Bitmap createIcon(Context context) {
        int drawId;
        // Icon priority runs as follows. Selection comes first, then paused. Next is not in
        // progress, which uses idle, or active if playbackAllowed is true for the item. Last is in
        // progress, which uses default, or active when not verified.
        if (selected) {
            drawId = DrawableIds.selectedIcon;
        } else if (paused) {
            drawId = DrawableIds.defaultIcon;
        } else if (!inProgress) {
            drawId = DrawableIds.idleIcon;
            Boolean itemValue = OfflineState.playbackAllowed.get(itemId);
            if (itemValue == null) {
                itemValue = false;
            }
            if (itemValue) {
                drawId = DrawableIds.activeIcon;
            }
        } else {
            drawId = DrawableIds.defaultIcon;
            if (!verified) {
                drawId = DrawableIds.activeIcon;
            }
        }

        // タスク登録中のアイテムは専用アイコン
        if (OfflineState.cancelFlags.get(Integer.valueOf(itemId)) != null) {
            // A cancelFlags entry overrides every choice above, including the selected icon.
            drawId = DrawableIds.processingIcon;
        }
        return BitmapFactory.decodeResource(context.getResources(), drawId);
    }

    /**
     * 表示用の日付文字列を取得
     * 
     * @return フォーマット済みの日付文字列
     */
    public String getDateText() {
        return OfflineUtils.formatTimestampForDisplay(description);
    }

    /**
     * 進捗率（数値）を取得します。
     *
     * @return 進捗率（0-100）
     */
    public int getProgress() {
        return progressPercent;
    }

    /**
     * 進捗率（文字列）を取得します。
     *
     * @return 進捗率（例：10.3%）
     */
    public String getRate() {
        return ratePercent;
    }

    public String getSizeSummary() {
        return sizeText;
    }

    public String getStatusText() {
        // A non-empty live text in statusTexts wins over the label computed at construction; null
        // or empty falls back to that label.
        String state = OfflineState.statusTexts.get(itemId);
        if (TextUtils.isEmpty(state)) {
            state = statusText;
        }
        return state;
    }

    /**
     * サムネイル画像を取得します。
     *
     * @return サムネイル画像
     */
    public Bitmap getThumbnail() {
        return getThumbnail(selected);
    }

    public boolean isResumable() {
        return resumable;
    }
}
