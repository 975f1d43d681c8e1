/*
 * Lends one lazily created value to fetch callers and passes it to onResult after a quiet period.
 * fetch marks the cache busy, obtains the value through reload, runs the callback, and then
 * re-posts the expiry task on a main-looper Handler, so each fetch pushes expiry back by
 * intervalSeconds. The expiry task runs under the instance's monitor. It clears the value and
 * passes it on only when no fetch is in progress. Otherwise it does nothing, and the next fetch
 * reschedules it.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.T_2;
import S3.V_2;
import S3.W_2;

import android.os.Handler;
import android.os.Looper;

import sync.BusyCounter;
import ui.RunnableConversions;

import java.io.Serializable;

// Keeps a lazily loaded value and hands it to onResult once it has not been used for the interval.
public class ExpiringCache<A> {
    /**
     * This is a delay in seconds. fetch multiplies it by 1000L so the product is a long, so 10
     * becomes 10000 ms.
     */
    private final int intervalSeconds;
    public final S3.C_2<A, scala.runtime.BoxedUnit> onResult;
    public final scala.Function0<A> loader;

    private final BusyCounter busyFlag;
    private V_2<A> pending;
    private final Handler handler;
    private final Runnable cleanupTask;

    public ExpiringCache(int interval,
                         S3.C_2<A, scala.runtime.BoxedUnit> onResult,
                         scala.Function0<A> loader) {
        intervalSeconds = interval;
        this.onResult = onResult;
        this.loader = loader;

        busyFlag = new BusyCounter();
        pending = (V_2<A>) T_2.MODULE$;
        // The Handler is bound to the main looper, so the expiry task always runs on the main
        // thread, whichever thread called fetch.
        handler = new Handler(Looper.getMainLooper());

        final class ExpiryTask extends j4.c_2 implements Serializable {
            ExpiryTask() {}

            public final void runCleanup() {
                apply$mcV$sp();
            }

            @Override
            public final Object apply() {
                runCleanup();
                return scala.runtime.BoxedUnit.UNIT;
            }

            @Override
            public void apply$mcV$sp() {
                // This locks the same monitor that fetch holds around enter and exit, so the busy
                // check and the clearing of pending cannot interleave with a fetch starting.
                synchronized (ExpiringCache.this) {
                    if (!getBusyFlag().isBusy()) {
                        V_2<A> value = getPending();
                        // pending is reset before onResult runs, so a later fetch cannot be handed
                        // a value that has already been passed on.
                        setPending((V_2<A>) T_2.MODULE$);
                        value.foreach(onResult);
                    }
                }
            }
        }

        cleanupTask = RunnableConversions.MODULE$.toRunnable(new ExpiryTask());
    }

    private Runnable getCleanupTask() {
        return cleanupTask;
    }

    private A reload() {
        final class ReloadSupplier extends scala.runtime.AbstractFunction0<V_2<A>> implements Serializable {
            ReloadSupplier() {}

            @Override
            public final V_2<A> apply() {
                return W_2.MODULE$.a(loader.apply());
            }
        }

        // The current pending value goes to s together with a supplier that calls loader and wraps
        // its result. Whatever s returns replaces pending and is then unwrapped with o().
        setPending(getPending()
                .s(new ReloadSupplier()));

        return getPending().o();
    }

    private Handler getHandler() {
        return handler;
    }

    public BusyCounter getBusyFlag() {
        return busyFlag;
    }

    public V_2<A> getPending() {
        return pending;
    }

    public void setPending(V_2<A> value) {
        pending = value;
    }

    public <B> B fetch(S3.C_2<A, B> callback) {
        synchronized (this) {
            // enter comes before reload, so an expiry task that fires meanwhile sees the cache
            // busy and leaves the value alone.
            getBusyFlag().enter();
        }
        try {
            A value = reload();
            return callback.apply_2(value);
        } finally {
            synchronized (this) {
                getBusyFlag().exit();
            }
            // This runs even if loader or callback throws. Removing the earlier post first keeps
            // at most one expiry queued, so expiry is always measured from the last fetch.
            getHandler().removeCallbacks(getCleanupTask());
            getHandler().postDelayed(getCleanupTask(), intervalSeconds * 1000L);
        }
    }
}
