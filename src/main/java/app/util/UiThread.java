package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * The UI (main) thread.
 */
public final class UiThread {
    private UiThread() {
    }

    public static void post(Context context, Runnable task) {
        new Handler(context.getMainLooper()).post(task);
    }

    /**
     * Waits until the UI thread has run everything posted to it so far. Call it off the UI
     * thread, which it would otherwise block for good.
     */
    public static void refresh() {
        CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(done::countDown);
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
