/*
 * Contract a WebViewClient implements to keep retry state: a holder of pending ConditionalTasks, a
 * holder of the last failed URL and time, and access to the superclass error and page-finished
 * callbacks. PendingTaskConsumer and TimeoutCallback are the two paths that release a pending
 * task: a matching page finish, or the 1500 ms delay that WebViewClientWorkaround.postTask
 * schedules. Both paths end by posting the task's completion to the UI handler.
 */
package app.browser2;

import S3.D0_2;
import S3.T_2;
import S3.V_2;

import X3.P0_2;

import j4.c_2;
import j4.j_2;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

import app.concurrent.RunnableAdapter;

import app.bundle.codec.MutableUiHandlerOwner;

import android.os.Handler;
import android.webkit.WebView;

import logging.NotificationBus;

import java.io.Serializable;

public interface WebViewClientMixin extends MutableUiHandlerOwner {
    void setPendingTasks(V_2<ConditionalTask> tasks);

    V_2<ConditionalTask> getPendingTasks();

    void onReceivedErrorSuper(WebView view, int errorCode, String description, String failingUrl);

    void setHistoryState(V_2<D0_2<String, Object>> state);

    V_2<D0_2<String, Object>> getHistoryState();

    void onPageFinishedSuper(WebView view, String url);

    public static final class PendingTaskConsumer extends j_2 implements Serializable {
        private final WebViewClientMixin host;
        private final String url;

        public PendingTaskConsumer(WebViewClientMixin host, String url) {
            if (host == null) throw null;
            this.host = host;
            this.url = url;
        }

        @Override
        public final Object apply_2(Object v1) {
            return BoxesRunTime.boxToBoolean(consume((ConditionalTask) v1));
        }

        public final boolean consume(ConditionalTask task) {
            // Pending tasks are reset before posting, so a completion that queues a new task is
            // not wiped by this consumer.
            host.setPendingTasks((V_2) T_2.MODULE$);
            NotificationBus logger = WebViewClientWorkaround.logger(host);
            new P0_2().p3("consumeConditionalTask from ").p3(url).p3(": posting to UiHandler").toString();
            logger.getClass();
            // Returns whether Handler.post queued the completion; the completion runs later on the
            // handler's thread, not inside consume.
            return ((Handler) host.getUiHandler().get()).post(RunnableAdapter.MODULE$.wrap(task.getCompletion()));
        }
    }

    public static final class TimeoutCallback extends c_2 implements Serializable {
        private final WebViewClientMixin host;

        public TimeoutCallback(WebViewClientMixin host) {
            if (host == null) throw null;
            this.host = host;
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
            // The label passed in place of a URL only marks the trigger; pending tasks are
            // released without testing their conditions.
            WebViewClientWorkaround.consumeTasks(host, "timeout");
        }
    }
}
