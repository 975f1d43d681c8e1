/*
 * Retries after a WebView load error by waiting for the next page to finish and then stepping back
 * in history. WebViewClientWorkaround.onReceivedError2 applies this object to the callback it gets
 * from the download handler. apply stops loading and queues a RetryTask, which runs when a data:
 * URL finishes loading or when the client's 1500 ms timeout fires. RetryTask goes back if the view
 * still shows the failing URL and waits for the saved URL to finish before running the callback;
 * otherwise it posts the callback at once. Each run stores the failing URL and time in the
 * client's history state, and RecentLoadPredicate reads that state.
 */
package app.browser2;

import S3.D0_2;
import scala.Function0;
import S3.u0_2;

import j4.c_2;
import j4.j_2;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

import app.concurrent.RunnableAdapter;

import android.os.Handler;
import android.webkit.WebView;

import java.io.Serializable;

public final class FailedLoadRetry extends j_2 implements Serializable {
    private final WebViewClientMixin client;
    public final WebView view;
    public final String failingUrl;

    public FailedLoadRetry(WebViewClientMixin client, WebView view, String failingUrl) {
        // The explicit throw makes a null client fail at construction rather than later, when the
        // retry runs.
        if (client == null) throw null;
        this.client = client;
        this.view = view;
        this.failingUrl = failingUrl;
    }

    @Override
    public final Object apply_2(Object v1) {
        apply((Function0) v1);
        return BoxedUnit.UNIT;
    }

    /**
     * Captures the URL shown before loading is stopped; after going back, RetryTask waits for a
     * page finish with exactly this URL.
     */
    public final void apply(Function0<BoxedUnit> callback) {
        String url = view.getUrl();
        view.stopLoading();
        view.stopLoading();
        // Replaces any task still pending on the client; the DataUrlPredicate condition lets a
        // finishing data: page start the retry, and the timeout starts it otherwise.
        WebViewClientWorkaround.postConditionalTask(
                client,
                new DataUrlPredicate(this),
                new RetryTask(this, url, callback)
        );
    }

    public final WebViewClientMixin getClient() {
        return client;
    }

    public static final class RetryTask extends c_2 implements Serializable {
        private final FailedLoadRetry owner;
        public final String url;
        private final Function0 callback;

        public RetryTask(FailedLoadRetry owner, String url, Function0 callback) {
            if (owner == null) throw null;
            this.owner = owner;
            this.url = url;
            this.callback = callback;
        }

        public final void run() {
            apply$mcV$sp();
        }

        @Override
        public final Object apply() {
            run();
            return BoxedUnit.UNIT;
        }

        @Override
        public void apply$mcV$sp() {
            long now = System.currentTimeMillis();
            WebViewClientMixin client = owner.getClient();
            WebView view = owner.view;
            String failingUrl = owner.failingUrl;
            if (WebViewClientWorkaround.historyBackIfFailingUrl2(client, view, failingUrl)) {
                // no new task if the same URL already failed within the last 2000 ms
                boolean recent = owner.getClient().getHistoryState()
                        .exists(new RecentLoadPredicate(this, 2000, now));
                // When the same URL failed recently, this branch leaves the queue untouched and
                // does not post the callback.
                if (!recent) {
                    // The callback waits until a page whose URL equals the URL captured in apply
                    // finishes loading, or until the timeout releases it.
                    WebViewClientWorkaround.postConditionalTask(
                            owner.getClient(),
                            new SameUrlPredicate(this),
                            callback
                    );
                }
                BoxedUnit unit = BoxedUnit.UNIT;
            } else {
                // When the view did not go back, the callback is posted directly; the boolean from
                // Handler.post is boxed and dropped.
                BoxesRunTime.boxToBoolean(
                        ((Handler) owner.getClient().getUiHandler().get()).post(
                                RunnableAdapter.MODULE$.wrap(callback)
                        )
                );
            }
            // Overwrites the history state with only this failure, so the next retry compares
            // against this URL and time.
            owner.getClient().setHistoryState(
                    new u0_2<>(new D0_2<>(owner.failingUrl, BoxesRunTime.boxToLong(now)))
            );
        }

        public final FailedLoadRetry getOwner() {
            return owner;
        }

        public static final class RecentLoadPredicate extends j_2 implements Serializable {
            private final RetryTask task;
            private final int maxAgeMs;
            private final long loadTime;

            public RecentLoadPredicate(RetryTask task, int maxAgeMs, long loadTime) {
                if (task == null) throw null;
                this.task = task;
                this.maxAgeMs = maxAgeMs;
                this.loadTime = loadTime;
            }

            @Override
            public final Object apply_2(Object v1) {
                return BoxesRunTime.boxToBoolean(isRecent((D0_2) v1));
            }

            /**
             * True when the stored URL equals the failing URL (two nulls match) and was stored
             * less than maxAgeMs before loadTime. For example, loadTime 10000 and stored 8500 give
             * an age of 1500 < 2000, so true; stored 7000 gives 3000, so false.
             */
            public final boolean isRecent(D0_2<String, Object> pair) {
                Object key = pair.c();
                FailedLoadRetry loader = task.getOwner();
                String target = loader.failingUrl;
                boolean match = key == null ? target == null : key.equals(target);
                long age = loadTime - pair.m();
                return match && age < (long) maxAgeMs;
            }
        }

        public static final class SameUrlPredicate extends j_2 implements Serializable {
            private final FailedLoadRetry.RetryTask task;

            public SameUrlPredicate(FailedLoadRetry.RetryTask task) {
                if (task == null) throw null;
                this.task = task;
            }

            @Override
            public final Object apply_2(Object v1) {
                return BoxesRunTime.boxToBoolean(matchesUrl((String) v1));
            }

            /**
             * Null-aware equality against the URL captured before loading was stopped.
             */
            public final boolean matchesUrl(String s) {
                String str = task.url;
                return str == null ? s == null : str.equals(s);
            }
        }
    }

    public static final class DataUrlPredicate extends j_2 implements Serializable {
        public DataUrlPredicate(FailedLoadRetry owner) {
        }

        @Override
        public final Object apply_2(Object v1) {
            return BoxesRunTime.boxToBoolean(isDataUrl((String) v1));
        }

        /**
         * A null URL throws NullPointerException.
         */
        public final boolean isDataUrl(String s) {
            return s.startsWith("data:");
        }
    }
}
