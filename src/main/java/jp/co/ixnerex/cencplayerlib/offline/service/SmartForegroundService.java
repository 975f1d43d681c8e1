/*
 * Base service that runs each start intent on its own thread while tracking a per-class start
 * count and switching foreground state. onStartCommand increments the count, records the start ID,
 * creates the channel and goes foreground, starts a watcher thread if none exists, then runs
 * handleIntent on a new thread that decrements the count afterwards. The watcher checks every 100
 * ms, moving to background or foreground per canRunInBackground, and once the count for its class
 * is gone it clears itself and calls stopSelf with the last start ID. Binding is refused, and
 * onDestroy waits for the watcher.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.ConcurrentHashMap;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

public abstract class SmartForegroundService extends Service {
    private static final String TAG = SmartForegroundService.class.getSimpleName();
    /**
     * Keyed by concrete class so each subclass is counted apart; an entry is removed at zero, so a
     * missing key means not running.
     */
    private static ConcurrentHashMap<Class<? extends SmartForegroundService>, Integer> runningCounts
            = new ConcurrentHashMap<>(); // Key: クラス、Value: サービス起動回数
    private static final Object COUNT_LOCK = new Object();
    private static final Object THREAD_LOCK = new Object();
    private static final Object FOREGROUND_LOCK = new Object();
    /**
     * Guarded by THREAD_LOCK; null means no watcher, and prepareForeground then starts one.
     */
    private Thread watchThread = null;
    /**
     * Guarded by FOREGROUND_LOCK so startForeground and stopForeground are called only when the
     * state actually changes.
     */
    private volatile boolean isForeground = false;
    private volatile int lastStartId = 0;

    /**
     * このサービスの実行数を一つ増やします。
     */
    private void incrementCount() {
        synchronized (COUNT_LOCK) {
            // COUNT_LOCK makes this read-then-write one step even though the map itself is
            // concurrent.
            Integer count = runningCounts.get(getClass());
            if (null == count) {
                runningCounts.put(getClass(), 1);
            } else {
                runningCounts.replace(getClass(), count + 1);
            }
        }
    }

    /**
     * 同じサービスの起動しているかを確認します。
     *
     * @return true: サービスが動作中, false: 動作なし
     */
    protected static boolean isRunning(Class<? extends SmartForegroundService> clazz) {
        // サービスの実行数を排他制御
        synchronized (COUNT_LOCK) {
            Integer count = runningCounts.get(clazz);
            return null != count
                    && 0 != count;
        }
    }

    /**
     * サービスの実行数が無くなるまで、状態に応じてフォアグラウンドとバックグラウンドを切り替えます。
     */
    private void smartForeground() {
        OfflineUtils.logDebug(TAG, getClass().getSimpleName() + "#smartForeground start");
        int stopId;
        do {
            OfflineUtils.sleepQuietly(100);
            if (canRunInBackground()) {
                toBackground();
            } else {
                toForeground();
            }
            // Checking under THREAD_LOCK means a start arriving during shutdown either keeps this
            // watcher alive, since its count is added first, or finds watchThread null and starts
            // a new one.
            synchronized (THREAD_LOCK) {
                // Read together with the count check, so stopSelf receives the latest start ID
                // seen when the count went to zero; stopSelf(int) does nothing if a newer start
                // has arrived since.
                stopId = lastStartId;
                if (!isRunning(getClass())) {
                    watchThread = null;
                    break;
                }
            }
        } while (true);

        OfflineUtils.logDebug(TAG, getClass().getSimpleName() + "#smartForeground end");
        stopSelf(stopId);
    }

    /**
     * 処理を実行し、完了後に実行数を減らします。
     *
     * @param intent サービスを起動したインテントオブジェクト
     */
    private void runTask(Intent intent) {
        // 処理を実行
        handleIntent(intent);

        // 実行数を減らす
        decrementCount();
    }

    /**
     * 全ての処理が完了した場合に、サービスの実行数を一つ減らします。
     */
    private void decrementCount() {
        // 同じサービスの実行数を排他制御
        synchronized (COUNT_LOCK) {
            Integer count = runningCounts.get(getClass());
            if (null != count) {
                // Removing the entry at zero rather than storing 0 keeps isRunning's null check
                // meaningful.
                Integer result = count - 1;
                if (result == 0) {
                    runningCounts.remove(getClass());
                } else {
                    runningCounts.replace(getClass(), result);
                }
            }
        }
    }

    /**
     * 通知チャンネルを生成してフォアグラウンド化し、監視スレッドを開始します。
     */
    private void prepareForeground() {
        synchronized (THREAD_LOCK) {
            OfflineUtils.createNotificationChannelWithImportance(getApplicationContext(), getChannelId(), getChannelName(), getChannelImportance());
            toForeground();

            // Only one watcher per instance; later starts reuse the running one.
            if (null == watchThread) {
                watchThread = new Thread(this::smartForeground);
                watchThread.start();
            }
        }
    }

    private void startTask(final Intent intent) {
        // Each intent gets its own thread, so several starts can run handleIntent at the same
        // time.
        new Thread(() -> runTask(intent)).start();
    }

    private void toBackground() {
        synchronized (FOREGROUND_LOCK) {
            if (isForeground) {
                isForeground = false;
                // STOP_FOREGROUND_REMOVE also removes the notification.
                stopForeground(STOP_FOREGROUND_REMOVE);
                OfflineUtils.logDebug(TAG, getClass().getSimpleName() + "#toBackground");
            }
        }
    }

    private void toForeground() {
        synchronized (FOREGROUND_LOCK) {
            if (!isForeground) {
                isForeground = true;
                // API 29 and later use the overload that takes a foreground service type.
                if (29 <= Build.VERSION.SDK_INT) {
                    startForeground(getNotificationId(), createNotification(), foregroundServiceType());
                } else {
                    startForeground(getNotificationId(), createNotification());
                }
                OfflineUtils.logDebug(TAG, getClass().getSimpleName() + "#toForeground");
            }
        }
    }

    /**
     * チャンネルIDを表す定数を、メソッドを通して取得します。
     *
     * @return チャンネルID
     */
    protected abstract String getChannelId();

    /**
     * チャンネル名を、メソッドを通して取得します。
     *
     * @return チャンネル名
     */
    protected abstract String getChannelName();

    protected abstract int getChannelImportance();

    /**
     * 通知作成
     *
     * @return 通知
     */
    protected abstract Notification createNotification();

    /**
     * 通知IDを表す定数を取得
     *
     * @return 通知ID
     */
    protected abstract int getNotificationId();

    /**
     * バックグラウンドで実行できるかを取得します。
     *
     * @return true: バックグラウンドで実行, false: フォアグラウンドで実行
     */
    protected abstract boolean canRunInBackground();

    /**
     * Binding is not supported, so any bind attempt throws.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        // サービスとの連携は想定していないので、明示的に例外を発生させておく
        throw new UnsupportedOperationException(getClass().getSimpleName() + "#onBind do not use");
    }

    /**
     * フォアグランドサービスの実行開始。
     *
     * @param intent      起動インテント
     * @param flags       起動フラグ
     * @param startId     起動ID
     * @return 常にSTART_NOT_STICKY
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // 実行回数を増やす
        incrementCount();
        // Kept so the watcher can pass the most recent ID to stopSelf.
        lastStartId = startId;

        // フォアグラウンド化
        prepareForeground();

        // 処理の実行
        startTask(intent);

        // START_NOT_STICKY keeps the system from recreating the service after it is killed.
        return START_NOT_STICKY;
    }

    /**
     * 実行処理
     *
     * @param intent サービスの実行したインテントオブジェクト
     */
    protected abstract void handleIntent(Intent intent);

    /**
     * 監視スレッドの終了を待ってから破棄します。
     */
    @Override
    public void onDestroy() {
        // Waits for the watcher to finish its last check before the service is torn down.
        if (null != watchThread) {
            try {
                watchThread.join();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            } finally {
                watchThread = null;
            }
        }

        super.onDestroy();
    }

    /**
     * フォアグラウンドサービスの種別を取得。
     *
     * @return 種別
     */
    protected int foregroundServiceType() {
        // Default type for the three-argument startForeground call; subclasses may override it.
        return -1;
    }
}
