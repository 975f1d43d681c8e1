/*
 * Runs a Callable on an executor and hands its result or exception to a callback on the activity's
 * UI thread. The activity is held only weakly, so if it has been collected when the work ends, the
 * result is dropped and the callback never runs. Calls flow from execute or executeInBackground
 * through asRunnable and runCallable to deliverResult.
 */
package app.rights2;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ActivityCallbackTask<A extends Activity, V> {

    public final WeakReference<A> activityRef;
    public final ResultCallback2<A, V> callback;

    /**
     * One cached pool is shared by every task; it creates threads as needed.
     */
    private static final Executor BACKGROUND_EXECUTOR = Executors.newCachedThreadPool();

    public ActivityCallbackTask(A activity, ResultCallback2<A, V> callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
    }

    public void deliverResult(V result, Exception error) {
        // The activity is looked up once, after the work finishes, and that same reference is
        // passed to the callback.
        A activity = activityRef.get();
        if (null != activity) {
            activity.runOnUiThread(() -> {
                callback.onResult(activity, result, error);
            });
        }
    }

    public void runCallable(Callable<V> callable) {
        try {
            V result = callable.call();
            deliverResult(result, null);
        } catch (Exception e) {
            deliverResult(null, e);
        }
    }

    public void execute(Executor executor, Callable<V> runnable) {
        executor.execute(asRunnable(runnable));
    }

    public void executeInBackground(Callable<V> runnable) {
        execute(BACKGROUND_EXECUTOR, runnable);
    }

    public Runnable asRunnable(Callable<V> callable) {
        return () -> {
            runCallable(callable);
        };
    }

    @FunctionalInterface
    public static interface ResultCallback2<A extends Activity, V> {
        public void onResult(A activity, V result, Exception error);
    }

}
