/*
 * Static bodies for WebViewClientMixin that hold a completion until a matching page finish or a
 * timeout, and that start the failed-load retry. onReceivedError2 hands the failing URL to the
 * download handler and, when a result comes back, runs FailedLoadRetry, which queues tasks through
 * postConditionalTask. onPageFinished releases the pending tasks when one of their conditions
 * accepts the finished URL; otherwise the delayed TimeoutCallback releases them through
 * consumeTasks. clearState resets both holders.
 */
package app.browser2;

import S3.C_2;
import S3.T_2;
import S3.V_2;
import S3.b0_2;
import scala.Function0;
import S3.u0_2;

import W3.x0_2;

import X3.P0_2;

import app.concurrent.RunnableAdapter;

import android.os.Handler;
import android.webkit.WebView;

import logging.NotificationBus;

import scala.runtime.BoxesRunTime;

public abstract class WebViewClientWorkaround {
    public static void clearState(WebViewClientMixin client) {
        T_2 none = T_2.MODULE$;
        client.setPendingTasks((V_2) none);
        client.setHistoryState((V_2) none);
    }

    public static void consumeTasks(WebViewClientMixin client, String url) {
        client.getPendingTasks().foreach(new WebViewClientMixin.PendingTaskConsumer(client, url));
    }

    /**
     * Steps back only when there is history and the view still shows the failing URL, with two
     * nulls counting as equal; the result tells RetryTask whether to wait for the reload.
     */
    public static boolean historyBackIfFailingUrl2(WebViewClientMixin client, WebView view, String failingUrl) {
        String url = view.getUrl();
        NotificationBus logger = logger(client);
        new P0_2().p3("historyBackIfFailingUrl(): view.getUrl=").p3(url).toString();
        logger.getClass();
        if (view.canGoBack() && (url == null ? failingUrl == null : url.equals(failingUrl))) {
            view.goBack();
            return true;
        }
        return false;
    }

    public static NotificationBus logger(WebViewClientMixin client) {
        return NotificationBus.withTag("ChromiumWorkaround#WebViewClientMixin", client);
    }

    public static void postConditionalTask(WebViewClientMixin client, C_2 condition, Function0 completion) {
        postTask(client, new ConditionalTask(condition, completion));
    }

    public static void onPageFinished(WebViewClientMixin client, WebView view, String url) {
        // The superclass callback runs first, so its work is done before any completion is posted.
        client.onPageFinishedSuper(view, url);
        // A match on any one task releases every pending task.
        if (client.getPendingTasks().exists(new UrlMatchPredicate(client, url))) {
            consumeTasks(client, "onPageFinished");
        }
    }

    public static void onReceivedError2(WebViewClientMixin client, WebView view, int errorCode, String description, String failingUrl) {
        client.onReceivedErrorSuper(view, errorCode, description, failingUrl);
        NotificationBus logger = logger(client);
        b0_2 ranges = b0_2.MODULE$;
        x0_2 fmt = new x0_2(ranges.w("onReceivedError() errorCode=%s failingUrl=%s"));
        fmt.format(ranges.d(new Object[]{BoxesRunTime.boxToInteger(errorCode), failingUrl}));
        logger.getClass();
        NotificationBus logger2 = logger(client);
        x0_2 fmt2 = new x0_2(ranges.w("onReceivedError(): getUrl=%s getOriginalUrl=%s"));
        fmt2.format(ranges.d(new Object[]{view.getUrl(), view.getOriginalUrl()}));
        logger2.getClass();
        // -10: the failing URL uses a scheme the WebView cannot load
        if (errorCode == -10) {
            // FailedLoadRetry runs only when the download handler returns a value, and that value
            // becomes its callback.
            scala.Option handler = ((DownloadHandler) DownloadHandlerProvider.MODULE$.provideDownloadHandler(view.getContext()).get()).handleUrl(failingUrl);
            handler.foreach(new FailedLoadRetry(client, view, failingUrl));
        }
    }

    private static void postTask(WebViewClientMixin client, ConditionalTask task) {
        // Overwrites any task still pending; each post starts its own 1500 ms timeout, which
        // releases whatever is pending when it fires.
        client.setPendingTasks(new u0_2<>(task));
        ((Handler) client.getUiHandler().get()).postDelayed(
                RunnableAdapter.MODULE$.wrap(new WebViewClientMixin.TimeoutCallback(client)),
                1500L
        );
    }
}
