/*
 * Helpers for background work. createThreadPool builds a pool that runs tasks one at a time on a
 * named thread with a set Android priority. executeWithCallback runs a Callable on an executor and
 * posts its result back to the calling thread's looper. submitWithTimeout blocks for a result up
 * to a time limit and turns failures into unchecked or undeclared exceptions.
 */
package app.threading;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class TaskExecutor {
    static ThreadPoolExecutor createThreadPool(String prefix, int priority, int keepAliveTime) {
        ThreadFactory threadFactory = new NamedThreadFactory(prefix, priority);
        @SuppressWarnings("unchecked")
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                0, 1, keepAliveTime, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque(), threadFactory);
        // Lets the idle worker end after keepAliveTime milliseconds; this call throws
        // IllegalArgumentException if keepAliveTime is not above zero.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    static <T> void executeWithCallback(Executor executor, Callable<T> task, androidx.core.util.Consumer<T> callback) {
        // The callback runs on the caller's looper thread; a caller with no looper, such as a
        // plain pool thread, gets the main thread instead.
        Handler handler = android.os.Looper.myLooper() != null ? new Handler(android.os.Looper.myLooper()) : new Handler(android.os.Looper.getMainLooper());
        executor.execute(new ResultTask<>(handler, task, callback));
    }

    /**
     * An ExecutionException is wrapped in RuntimeException, and a timeout becomes
     * InterruptedException("timeout"). Every throwable, including a rejection from submit, leaves
     * through sneakyThrow, so callers can get a checked InterruptedException the signature does
     * not declare. For example, with a timeout of 200 and a task taking 500, the call throws after
     * about 200 ms.
     */
    static <T> T submitWithTimeout(ExecutorService executor, Callable<T> task, int timeout) {
        try {
            Future<T> future = executor.submit(task);
            try {
                return future.get(timeout, TimeUnit.MILLISECONDS);
            } catch (ExecutionException cause) {
                throw new RuntimeException(cause);
            } catch (InterruptedException ex) {
                throw ex;
            } catch (TimeoutException ex) {
                throw new InterruptedException("timeout");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased and not checked, so any throwable is rethrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(x).
        throw (E) thrown;
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private String namePrefix;
        private int priority;

        NamedThreadFactory(String namePrefix, int priority) {
            this.namePrefix = namePrefix;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Each thread is named with the prefix alone, with no counter added.
            return new PriorityThread(r, namePrefix, priority);
        }

        private static class PriorityThread extends Thread {
            private final int priority;

            PriorityThread(Runnable runnable, String name, int priority) {
                super(runnable, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // setThreadPriority applies to the calling thread, so it must run here, on the new
                // thread, before the task starts.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        }
    }

    private static class ResultTask<T> implements Runnable {
        private Callable<T> callable;
        private androidx.core.util.Consumer<T> callback;
        private Handler handler;

        ResultTask(Handler handler, Callable<T> callable, androidx.core.util.Consumer<T> callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            // The result stays null when call throws, so the callback cannot tell a failure from a
            // null return.
            T result = null;

            try {
                result = callable.call();
            } catch (Exception ex) {
                // a failed call is delivered as null
            }

            T finalResult = result;
            // finalResult copies result because the anonymous Runnable may only capture an
            // effectively final variable.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.accept(finalResult);
                }
            });
        }
    }
}
