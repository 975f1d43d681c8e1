/*
 * Runs the license retake as a foreground service, one request at a time. startAction launches
 * directly when no instance of this class is running and nothing is queued; otherwise it queues
 * the intent. The first queued intent starts a handler loop that checks every second and, 0.5 s
 * after the service has stopped, launches the head of the queue, repeating until the queue is
 * empty. handleIntent reads the PlaybackConfig extra and runs RetakeLicenseRunnable on the worker
 * thread the base class provides. Channel, notification ID and notification content come from
 * string and cast resources.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import cast.CastResources;

import app.media.parse.PlaybackConfig;

import app.download.FeatureFlags;
import app.download.OfflineState;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.StringResources;

public class RetakeLicenseService extends SmartForegroundService {
    private static final String TAG = RetakeLicenseService.class.getSimpleName();
    /**
     * Shared static queue of pending start intents, appended by startAction and drained by the
     * handler loop.
     */
    public static List<Intent> queue = new CopyOnWriteArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of whichever thread first initialises this
     * class.
     */
    final static Handler handler = new Handler();

    /**
     * RetakeLicenseServiceクラス名取得
     *
     * @return クラス名
     */
    static String getTag() {
        return TAG;
    }

    /**
     * サービス起動
     *
     * @param context コンテキスト
     * @param intent  起動インテント
     */
    static void startFromQueue(Context context, Intent intent) {
        launch(context, intent);
    }

    /**
     * 起動
     *
     * @param context    コンテキスト
     * @param appParams アプリに渡すパラメーター
     */
    public static void startAction(final Context context, PlaybackConfig appParams) {
        // The error log is cleared on every request, including ones that are only queued.
        OfflineState.errorLog.clear();
        final Intent intent = new Intent(context, RetakeLicenseService.class);
        intent.putExtra("extra_app_parameters", appParams);

        // Direct start needs both no running instance and an empty queue, so a new request cannot
        // jump ahead of queued ones.
        if (!isRunning(RetakeLicenseService.class) && queue.size() <= 0) {
            // 直接起動
            launch(context, intent);
        } else {
            // キューに追加
            queue.add(intent);
            OfflineUtils.logDebug(TAG, RetakeLicenseService.class.getSimpleName() + "#startAction: queue count: " + queue.size());

            // Only the intent that makes the size 1 posts the polling loop; e.g. three calls
            // during a run give sizes 1, 2 and 3, and only the first posts.
            if (1 == queue.size()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // サービス終了していれば実行に移す
                        if (!isRunning(RetakeLicenseService.class)) {
                            // サービス終了後0.5秒後に実行
                            OfflineUtils.sleepQuietly(500);

                            // キューから取り出し
                            Intent queuingIntent = queue.get(0);
                            // The head is removed before launching, so the next check sees the
                            // shortened queue.
                            queue.remove(0);
                            OfflineUtils.logDebug(getTag(), RetakeLicenseService.class.getSimpleName() + "#startAction: queue count: " + queue.size());

                            // 実行
                            startFromQueue(context, queuingIntent);

                            // キューが空ならば
                            if (0 == queue.size()) {
                                // The loop ends only once the queue is empty; while the service is
                                // still running it reposts itself a second later.
                                return;
                            }
                        }
                        // 1秒後に再度チェック
                        handler.postDelayed(this, 1000);
                    }
                }, 1000);
            }
        }
    }

    private static void launch(Context context, Intent intent) {
        // Every start goes through startForegroundService, so the base class must call
        // startForeground promptly, which prepareForeground does.
        context.startForegroundService(intent);
    }

    @Override
    protected int getNotificationId() {
        return -4;
    }

    @Override
    protected String getChannelId() {
        return getString(StringResources.retakeChannelId);
    }

    @Override
    protected String getChannelName() {
        return getString(StringResources.retakeChannelName);
    }

    @Override
    protected int getChannelImportance() {
        return NotificationManager.IMPORTANCE_DEFAULT;
    }

    @Override
    protected boolean canRunInBackground() {
        // Background running is allowed only when the foreground feature flag is off; the base
        // watcher polls this.
        return !FeatureFlags.isForegroundEnabled();
    }

    @Override
    protected Notification createNotification() {
        return new NotificationCompat.Builder(getApplicationContext(), getChannelId())
                .setContentTitle(getString(StringResources.retakeNotificationTitle))
                .setContentText(getString(StringResources.retakeNotificationText))
                .setColor(ContextCompat.getColor(getApplicationContext(), CastResources.getColorRes()))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), CastResources.getIconRes()))
                .setSmallIcon(CastResources.getIconRes())
                .build();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The extra key must match the one startAction writes.
        PlaybackConfig appParams =
                (PlaybackConfig) intent.getSerializableExtra("extra_app_parameters");
        // 実行
        new RetakeLicenseRunnable(this, appParams).run();
    }
}
