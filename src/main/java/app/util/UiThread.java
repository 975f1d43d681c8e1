package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Runs code on the main thread of a context.
 */
public final class UiThread {
    private UiThread() {
    }

    /**
     * Queues the runnable on the context's main looper, so it runs after the current message even
     * when called from the main thread.
     */
    public static void post(Context context, Runnable runnable) {
        new Handler(context.getMainLooper()).post(runnable);
    }

    /**
     * Waits until the main thread has run everything queued on it so far. Call it off the main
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
