/*
 * Base for services that run one long task per start request while a progress notification shows
 * it. onStartCommand posts an ongoing notification and enters the foreground, then starts a new
 * thread that calls the subclass's performWork and afterwards turns the notification into a
 * completed one. Builders are kept in a concurrent map keyed by notification id, so progress calls
 * from worker threads update the right notification, and updates for ids not in the map are
 * ignored. The service leaves the foreground when the last tracked request finishes, and binding
 * is refused.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.util.concurrent.ConcurrentHashMap;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

public abstract class ProgressForegroundService extends Service {

    protected abstract String getChannelId();

    protected abstract String getChannelName();

    protected abstract int getNotificationColor();

    protected abstract String getCompletedText();

    protected abstract String getProgressText();

    protected abstract String getOngoingText();

    /**
     * API 29 以降の startForeground に渡すサービスタイプ
     */
    protected int foregroundServiceType() {
        // The default of -1 is passed unchanged to startForeground on API 29 and later; subclasses
        // override it to give their own type.
        return -1;
    }

    protected abstract int getPlaceholderIconResId();

    protected abstract int getLargeIconSize();

    /**
     * A new factory is created for each notification; override this to supply custom tap intents.
     */
    protected NotificationActionFactory createActionFactory() {
        return new NotificationActionFactory();
    }

    protected abstract int getSmallIconResId();

    protected abstract boolean shouldRemoveOnFinish(final int notificationId);

    protected abstract void performWork(final Intent intent);

    /**
     * Holds one builder for each running request, from showOngoingNotification until
     * finishNotification removes it; its size tells finishNotification whether other requests are
     * still running.
     */
    private final ConcurrentHashMap<Integer, NotificationCompat.Builder> notifications = new ConcurrentHashMap<>();

    @Nullable
    @Override
    public final IBinder onBind(final Intent intent) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + "#onBind do not use");
    }

    /**
     * Each start request gets its own notification and its own thread, so several requests can run
     * at once; START_NOT_STICKY means a killed service is not recreated to redo these intents.
     */
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        showOngoingNotification(intent);
        startWorkerThread(intent);
        return START_NOT_STICKY;
    }

    /**
     * Passes isPeriodic as true to the throttled poster; reportProgressWithText passes false and
     * can also replace the text.
     */
    public final void reportProgress(final int notificationId, final long num, final long den) {
        updateNotification(notificationId, num, den, null, true);
    }

    protected final void reportProgressWithText(final int notificationId, final long num,
                                                final long den, final String text) {
        updateNotification(notificationId, num, den, text, false);
    }

    /**
     * With num and den both 0, the progress bar is removed; otherwise the bar shows
     * calculatePercent(num, den) out of 100, as in MoveContentRunnable's call with 47 and 100. A
     * non-null text then replaces the default progress text.
     */
    public final void updateNotification(final int notificationId, final long num, final long den,
                                         final String text, boolean isPeriodic) {
        NotificationCompat.Builder builder = notifications.get(notificationId);
        if (builder == null) {
            return;
        }
        if ((0 != num) || (0 != den)) {
            builder.setProgress(100, (int) OfflineUtils.calculatePercent(num, den), false)
                    .setContentText(getProgressText());
        } else {
            builder.setProgress(0, 0, false);
        }
        if (text != null) {
            builder.setContentText(text);
        }
        OfflineUtils.postNotificationThrottled(this, notificationId, builder.build(), isPeriodic);
        // replace stores the builder only if the id is still mapped, so a request that has
        // finished in the meantime is not added back.
        notifications.replace(notificationId, builder);
    }

    /**
     * Worker-thread body: the completed notification is shown only after performWork returns.
     */
    private void handleIntent(final Intent intent) {
        performWork(intent);
        finishNotification(intent);
    }

    private void showOngoingNotification(final Intent intent) {
        final int notificationId =
                intent.getIntExtra("extra_notification_id", 0);
        // startForeground does not accept notification id 0, which is also the default for a
        // missing extra, so it is rejected here.
        if (notificationId == 0) {
            throw new IllegalArgumentException();
        }
        final String channelId = getChannelId();
        final String channelName = getChannelName();
        final String title = intent.hasExtra("extra_content_title")
                ? intent.getStringExtra("extra_content_title")
                : "";
        final String imagePath = intent.hasExtra("extra_large_icon_path")
                ? intent.getStringExtra("extra_large_icon_path")
                : "";
        final Bitmap largeIcon;
        final int size = getLargeIconSize();
        largeIcon = OfflineContentHelper
                .decodeThumbnail(getApplicationContext(), size, size,
                        imagePath, getPlaceholderIconResId());
        final PendingIntent contentIntent =
                createPendingIntent(notificationId,
                        createActionFactory().getActivityIntentForOngoing(getApplicationContext()));
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(getApplicationContext(), channelId)
                        .setContentIntent(contentIntent)
                        .setContentTitle(title)
                        .setContentText(getOngoingText())
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .setColor(getNotificationColor())
                        .setLargeIcon(largeIcon)
                        .setSmallIcon(getSmallIconResId());
        // The channel is created before the notification is posted through startForeground.
        OfflineUtils.createNotificationChannel(getApplicationContext(), channelId, channelName);
        if (29 <= Build.VERSION.SDK_INT) {
            startForeground(notificationId, builder.build(), foregroundServiceType());
        } else {
            startForeground(notificationId, builder.build());
        }
        // Registered before the worker thread starts, so its first progress update finds the
        // builder.
        notifications.put(notificationId, builder);
    }

    /**
     * Uses the notification id as the request code, so each notification keeps its own
     * PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras of an existing one. API 31 and
     * later require an explicit mutability flag, here IMMUTABLE. The notification id is also added
     * as extra_content_id.
     */
    private PendingIntent createPendingIntent(final int notificationId, final Intent activityIntent) {
        activityIntent.putExtra("extra_content_id", notificationId);
        int flags = 0;
        if (31 <= Build.VERSION.SDK_INT) {
            // IMMUTABLE
            flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;

        }
        return PendingIntent.getActivity(getApplicationContext(), notificationId, activityIntent, flags);
    }

    private void startWorkerThread(final Intent intent) {
        Thread thread = new Thread(() -> handleIntent(intent));
        thread.start();
    }

    /**
     * Synchronized so that the map-size check and the removal cannot interleave between two
     * finishing requests.
     */
    private synchronized void finishNotification(final Intent intent) {
        final int notificationId =
                intent.getIntExtra("extra_notification_id", 0);
        if (notificationId == 0) {
            throw new IllegalArgumentException();
        }
        updateCompletedNotification(intent);
        // The service leaves foreground only when this is the last request running. DETACH keeps
        // the completed notification visible then, unless shouldRemoveOnFinish cancels it.
        if (1 == notifications.size()) {
            stopForeground(STOP_FOREGROUND_DETACH);
        }
        if (shouldRemoveOnFinish(notificationId)) {
            OfflineUtils.cancelNotification(this, notificationId);
        }
        // Removed last, so the size check above still counts this request.
        notifications.remove(notificationId);
    }

    /**
     * Turns the ongoing notification into a dismissible completed one: the completed tap intent
     * and text, no progress bar, and auto-cancel on tap.
     */
    private void updateCompletedNotification(final Intent intent) {
        final int notificationId =
                intent.getIntExtra("extra_notification_id", 0);
        if (notificationId == 0) {
            throw new IllegalArgumentException();
        }
        final PendingIntent contentIntent =
                createPendingIntent(notificationId,
                        createActionFactory().getActivityIntentForCompleted(getApplicationContext()));
        NotificationCompat.Builder builder =
                notifications.get(notificationId);
        if (builder == null) {
            return;
        }
        builder.setContentIntent(contentIntent)
                .setContentText(getCompletedText())
                .setProgress(0, 0, false)
                .setAutoCancel(true)
                .setOngoing(false);
        OfflineUtils.showNotification(this, notificationId,
                builder.build());
    }
}
