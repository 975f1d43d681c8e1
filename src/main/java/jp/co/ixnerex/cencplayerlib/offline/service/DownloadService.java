/*
 * Runs queued offline downloads inside a foreground service that shows progress notifications.
 * start and enqueueDownload take pending library rows and launch the service with an intent
 * carrying the row's CursorData; performWork reads it back and runs a DownloadRunnable on the
 * calling thread. onCreate starts a single static worker thread, and onDestroy clears the shared
 * OfflineState flags, joins that thread and waits until every running flag is gone.
 * DownloadRunnable calls updateStatusMessage and updateProgress to broadcast changes, keep the
 * OfflineState maps in step and refresh the notification.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import app.download.DownloadHelper;
import app.download.MessageBroadcaster;
import app.download.OfflineState;

import cast.CastResources;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.ixnerex.cencplayerlib.offline.DimenIds;
import jp.co.ixnerex.cencplayerlib.offline.DrawableIds;
import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

public class DownloadService extends ProgressForegroundService {

    private static String TAG = "DownloadService";

    /**
     * Content ids already handed to the service; enqueueDownload rejects any id in this list, and
     * it is emptied only in onDestroy. The copy-on-write list lets several threads read it while
     * others add ids.
     */
    public static List<Integer> activeIds = new CopyOnWriteArrayList<>();

    /**
     * Static so that a new instance's onCreate can wait until the previous instance's onDestroy
     * has joined this thread and set it back to null.
     */
    private static Thread workerThread = null;

    /**
     * Does nothing while the service is running; otherwise it enqueues just one row, the pending
     * (status=1) entry with the lowest _id, if there is one.
     */
    public static void start(Context context) {
        if (false != OfflineState.serviceRunning) {
            return;
        }

        DownloadRunnable.CursorData cursorData = DownloadRunnable.queryNextDownload(context);
        if (null != cursorData) {
            enqueueDownload(context, cursorData);
        }
    }

    public static boolean enqueueDownload(
        Context context,
        DownloadRunnable.CursorData cursorData) {
        // OfflineState is reset before the duplicate check, so a rejected duplicate still resets
        // the shared state.
        OfflineState.reset();

        // A duplicate returns false after a 500 ms pause, and no intent is sent.
        if (activeIds.contains(cursorData.contentId)) {
            OfflineUtils.logInfo(TAG, ("duplicate entry for _id: " + cursorData.contentId));
            OfflineUtils.sleepQuietly(500);

            return false;
        }

        activeIds.add(cursorData.contentId);
        // The flag starts as false, so DownloadRunnable.waitForResume keeps polling until the flag
        // is set to true.
        OfflineState.runningFlags.put(cursorData.contentId, false);

        // Element 0 becomes the notification title and element 1 the large-icon path.
        String[] content = OfflineContentHelper.getContentTitleAndThumbnail(
                context,
                cursorData.contentId,
                cursorData.location,
                cursorData.path);

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("extra_notification_id", cursorData.contentId);
        intent.putExtra("extra_content_title", content[0]);
        intent.putExtra("extra_large_icon_path", content[1]);
        intent.putExtra(
            "extra_cursor_data",
            cursorData);

        context.startForegroundService(intent);

        return true;
    }

    @Override
    protected String getChannelId() {
        return getString(StringIds.channelId);
    }

    @Override
    protected String getChannelName() {
        return getString(StringIds.channelName);
    }

    @Override
    protected int getNotificationColor() {
        // Resolve notification accent colour via the library.
        return ContextCompat.getColor(getApplicationContext(), CastResources.getNotificationColorId());
    }

    @Override
    protected String getCompletedText() {
        return getString(StringIds.completedText);
    }

    @Override
    protected String getProgressText() {
        return getString(StringIds.progressText);
    }

    @Override
    protected String getOngoingText() {
        return getString(StringIds.ongoingText);
    }

    @Override
    protected int getPlaceholderIconResId() {
        return StringIds.defaultThumbnailText;
    }

    @Override
    protected int getLargeIconSize() {
        return getResources().getDimensionPixelSize(DimenIds.padding_2131166086);
    }

    @Override
    protected NotificationActionFactory createActionFactory() {
        return DownloadNotificationAction.createFactory(getApplicationContext());
    }

    @Override
    protected int getSmallIconResId() {
        return DrawableIds.drawable_2131231026;
    }

    /**
     * Removes the notification only for cancelled ids. It also drops the cancel mark, so a second
     * call for the same id returns false.
     */
    @Override
    protected boolean shouldRemoveOnFinish(int notificationId) {
        boolean success = (false != OfflineState.cancelledIds.contains(notificationId));
        if (false != success) {
            OfflineState.cancelledIds.remove(Integer.valueOf(notificationId));
        }
        return success;
    }

    /**
     * Bootstraps the worker thread upon creation.
     */
    @Override
    public void onCreate() {
        // Blocks the calling thread, polling every 10 ms, until the previous instance has finished
        // its onDestroy.
        while (null != workerThread) {
            OfflineUtils.sleepQuietly(10);
        }

        OfflineUtils.logDebug(TAG, "SERVICE_START: " + Thread.currentThread().getId());

        OfflineState.serviceRunning = true;
        // While downloadRestricted is true, DownloadRunnable.handlePausedState sends each entry
        // back to pending instead of downloading it.
        OfflineState.downloadRestricted = DownloadHelper.isDownloadRestricted(getApplicationContext());
        OfflineState.threadRunning = true;

        workerThread = new Thread(new DownloadMainRunnable(this));
        workerThread.start();
    }

    /**
     * Cleans up resources and ensures any running download tasks complete before shutdown.
     */
    @Override
    public void onDestroy() {
        // The flags change before the join. Setting downloadRestricted to true makes any entry
        // that starts executing from now on go back to pending.
        OfflineState.serviceRunning = false;
        OfflineState.downloadRestricted = true;
        OfflineState.threadRunning = false;

        try {
            workerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        workerThread = null;

        // Each DownloadRunnable removes its own running flag in shouldRepeat when its loop ends,
        // so this waits for all of them to finish.
        while (false == OfflineState.runningFlags.isEmpty()) {
            OfflineUtils.logDebug(TAG, (TAG + "#onDestroy: wait for download(s) remaining count: " + OfflineState.runningFlags.size()));
            OfflineUtils.sleepQuietly(500);
        }

        activeIds.clear();

        OfflineUtils.logDebug(TAG, ("SERVICE_STOPPED: " + Thread.currentThread().getId()));
    }

    /**
     * Executes a download request associated with the supplied intent.
     */
    @Override
    protected void performWork(Intent intent) {
        // The cast relies on enqueueDownload having stored a CursorData under this key. The
        // download runs to the end inside this call.
        DownloadRunnable.CursorData cursorData = (DownloadRunnable.CursorData) intent.getSerializableExtra("extra_cursor_data");
        new DownloadRunnable(this, cursorData).run();
    }

    protected void updateStatusMessage(int contentId, String kind) {
        String statusText = "";
        String notificationText = null;

        // The broadcast goes out for every kind, including done, cancelled and kinds with no case
        // below.
        MessageBroadcaster.getInstance().sendIntMessage(getApplicationContext(), kind, contentId);

        switch (kind) {
        case "message_download_pending":
            statusText = getString(StringIds.pendingText);
        break;

        case "message_download_no_wifi":
            statusText = getString(StringIds.noWifiText);
            notificationText = getString(StringIds.noWifiDetailText);
        break;

        case "message_download_no_network":
            statusText = getString(StringIds.noNetworkText);
        break;

        case "message_download_retry_waiting":
            statusText = getString(StringIds.retryWaitingText);
        break;

        case "message_download_checking_license":
            statusText = getString(StringIds.checkingLicenseText);
        break;

        // Done falls through into cancelled: both clear the per-content maps and return without
        // updating the notification, and done first drops the cancel mark.
        case "message_download_done":
            OfflineState.cancelledIds.remove(Integer.valueOf(contentId));
        case "message_download_canceled":
            OfflineState.statusTexts.remove(contentId);
            OfflineState.playbackAllowed.remove(contentId);
            OfflineState.percentages.remove(contentId);
            OfflineState.progressPairs.remove(contentId);
            return;
        }

        // A kind with no case, such as message_download_allow_playback, keeps statusText as "" and
        // so stores and shows an empty text.
        OfflineState.statusTexts.put(contentId, statusText);

        // Progress 0 of 0 is passed, and the detail text, when there is one, replaces the status
        // text.
        reportProgressWithText(
            contentId,
            0,
            0,
            (null != notificationText ? notificationText : statusText));
    }

    /**
     * Replaces the status text with the generic progress text and records the byte pair. For
     * example, 512 and 1024 are stored as Pair(512, 1024) and shown as progress 512 of 1024.
     */
    protected void updateProgress(int contentId, long progress, long max) {
        MessageBroadcaster.getInstance().sendDownloadProgress(getApplicationContext(), contentId, progress, max);
        OfflineState.statusTexts.put(contentId, getProgressText());
        OfflineState.progressPairs.put(contentId, Pair.create(progress, max));

        reportProgress(contentId, progress, max);
    }
}
