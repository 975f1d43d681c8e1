/*
 * Lazily starts one background-priority HandlerThread and a Handler on its looper at the first
 * getHandler call, and returns that same pair until shutdown. findHandler looks without creating
 * anything. shutdown clears both fields, drops pending callbacks and quits the thread, so a later
 * getHandler builds a new thread. Every method locks the instance.
 */
package app.download.ui;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.Optional;

public class BackgroundHandler {
  public final String threadName;
  private HandlerThread thread;
  private Handler handler;

  public BackgroundHandler(final String name) {
    threadName = name;
  }

  public synchronized Handler getHandler() {
    if (thread == null) {
      thread = new HandlerThread(threadName, Process.THREAD_PRIORITY_BACKGROUND);
      thread.start();
    }
    if (handler == null) {
      handler = new Handler(thread.getLooper());
    }
    return handler;
  }

  public synchronized Optional<Handler> findHandler() {
    return Optional.ofNullable(handler);
  }

  public synchronized void shutdown() {
    final var old = thread;
    thread = null;
    final var h = handler;
    handler = null;
    Optional.ofNullable(h).ifPresent(old2 -> old2.removeCallbacksAndMessages(null));
    Optional.ofNullable(old).ifPresent(HandlerThread::quitSafely);
  }
}
