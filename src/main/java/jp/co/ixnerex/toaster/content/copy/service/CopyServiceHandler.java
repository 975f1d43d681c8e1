/*
 * Runs copy jobs for a Service on this handler's Looper thread. enqueue adds a FileCopyParameter
 * to a TaskQueue, and each MSG_TICK_STATUS message starts queued tasks, drops finished ones and
 * checks whether the service may stop. Ticks come from touch, from a one-second Timer that touch
 * starts, and from the worker factory's onFinished callback, and all of them go through
 * requestUpdate. Each task runs on its own Thread at background priority while holding a partial
 * wake lock.
 */
package jp.co.ixnerex.toaster.content.copy.service;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;

import java.util.Timer;
import java.util.TimerTask;

import app.copy.FileCopyParameter;
import logging.NotificationBus;

public class CopyServiceHandler extends Handler {
    /**
     * Idle window after the last touch, in milliseconds: the service may stop only once the queue
     * is empty and ten seconds have passed since touch.
     */
    private static final int AUTO_TIMEOUT_MSEC = 10000;

    private static final int MSG_TICK_STATUS = 1;

    private final NotificationBus logger = NotificationBus.of(this);

    private final Service service;

    /**
     * Each worker becomes a CopyTask wrapped in WakeLockRunnable on a new Thread. When a worker
     * reports onFinished, a tick is queued so that removeFinished and the expiry check run soon
     * after.
     */
    private final TaskQueue stateMachine = new TaskQueue(new CopyWorker.WorkerFactory() {
        @Override
        public void onFinished() {
            requestUpdate();
        }

        @Override
        public Thread createThread(CopyWorker task) {
            Runnable taskRunnable = new CopyTask(task,
                    new StorageErrorFormatter(getAppContext()));
            return new Thread(new WakeLockRunnable(taskRunnable));
        }
    });

    private Timer timer;

    private long lastActivityMillis;

    CopyServiceHandler(Looper looper, Service service) {
        super(looper);
        this.service = service;
    }

    private Context getAppContext() {
        return this.service.getApplicationContext();
    }

    /**
     * Restarts the idle countdown from now, makes sure the repeating timer exists and queues a
     * tick.
     */
    void touch() {
        this.lastActivityMillis = System.currentTimeMillis();
        startTimer();
        requestUpdate();
    }

    void enqueue(FileCopyParameter job) {
        this.stateMachine.add(job);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TICK_STATUS:
                this.stateMachine.startAll();
                this.stateMachine.removeFinished();
                stopWhenExpired();
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }

    void shutdown() {
        if (this.timer != null) {
            this.timer.cancel();
        }

        getLooper().quit();
    }

    void requestUpdate() {
        // Skips sending while a tick is already queued, so the timer, touch and finished workers
        // do not stack duplicate ticks.
        if (!hasMessages(MSG_TICK_STATUS)) {
            sendMessage(obtainMessage(MSG_TICK_STATUS));
        }
    }

    /**
     * Example: a last touch at 5000 ms gives 15000 minus now, which turns negative once the clock
     * passes 15000.
     */
    private long remainingTime() {
        return (this.lastActivityMillis + AUTO_TIMEOUT_MSEC) - System.currentTimeMillis();
    }

    private void stopWhenExpired() {
        if (!this.stateMachine.hasNoTasks()) {
            return;
        }

        if (remainingTime() < 0) {
            this.service.stopSelf();
        }
    }

    /**
     * The method is synchronized and checks for an existing timer, so only one Timer is ever
     * created. Its first tick comes after one second and then every second until shutdown cancels
     * it.
     */
    private synchronized void startTimer() {
        if (this.timer != null) {
            return;
        }

        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestUpdate();
            }
        }, 1000, 1000);
    }

    private class WakeLockRunnable implements Runnable {
        private final Runnable task;

        WakeLockRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            // The finally block releases the wake lock even when the task throws.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            PowerManager.WakeLock wakeLock = ((PowerManager)
                    getAppContext().getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                            service.getClass().getSimpleName());

            wakeLock.acquire();
            try {
                this.task.run();
            } finally {
                wakeLock.release();
            }
        }
    }
}
