/*
 * Decides what happens to a URL or download coming from a WebView: app link handlers, data-file
 * downloads, dynamic links and mailto links are the candidates. shouldOverride runs the checks at
 * once and reports whether one of them took the URL. handleUrl builds the same kind of choice as
 * an Option of deferred actions, but tries mailto before dynamic links. onDownloadStart sends a
 * WebView download either to startDownload or to a download activity. Every path uses the session
 * host and context fixed at construction.
 */
package app.browser2;

import scala.None$;
import scala.Function1;
import scala.Option;
import core.OptionUtils;
import scala.Some;
import core.Thunk;

import scala.collection.mutable.StringBuilder;
import app.intent.DownloadActivityIntents;

import app.deeplink.ActivityHost;
import app.deeplink.Command;
import app.deeplink.CommandSender;
import app.deeplink.LinkHandlerFactory;
import app.deeplink.PlayerIntentFactory;
import app.dialog.DataFileRegistry;
import app.storage.StorageConfigs;
import webview.DeepLinkHandler;
import webview.MailtoHandler;

import android.content.Context;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.io.Serializable;

import logging.NotificationBus;
import runtime.AbstractMapFunction;
import runtime.ActivityStarter;
import runtime.UnitValue;
import runtime.ZeroArgAction;
import scala.runtime.AbstractFunction0;

public class DownloadHandler implements DownloadListener {
    public final ActivityHost session;
    public final Context context;

    public DownloadHandler(ActivityHost session, Context context) {
        this.session = session;
        this.context = context;
    }

    /**
     * Returns true only when the URI path is non-null and DataFileRegistry reports a data
     * extension for it; a null path gives an empty option and so false. A true result has already
     * started the download, which is why shouldOverride can stop its chain here.
     */
    private final boolean handleLocalFile(String str, Uri uri) {
        final class DataFileCheck extends AbstractMapFunction implements Serializable {
            public DataFileCheck(DownloadHandler owner) {}

            public final boolean check(String str) {
                return DataFileRegistry.MODULE$.hasDataExtension(str);
            }

            @Override
            public final Object apply(Object obj) {
                // The check's boolean goes through ActivityStarter.of so apply can hand it back as
                // an Object to the exists predicate.
                return ActivityStarter.of(check((String) obj));
            }
        }
        boolean bool = OptionUtils.MODULE$.fromNullable(uri.getPath())
            .exists(new DataFileCheck(this));
        if (bool) {
            startDownload(str);
        }
        return bool;
    }

    /**
     * Returns an action that opens the dynamic link, or None when the URL is not one.
     * Nothing runs until the action is applied.
     */
    public final Option openLink(String str) {
        if (DeepLinkHandler.MODULE$.isDynamicLink(str)) {
            final class OpenDynamicLink extends ZeroArgAction implements Serializable {
                private final String url;
                public OpenDynamicLink(String url) {
                    this.url = url;
                }
                public final void run() {
                    apply$mcV$sp();
                }
                @Override
                public final Object apply() {
                    run();
                    return UnitValue.VALUE;
                }
                @Override
                public void apply$mcV$sp() {
                    DeepLinkHandler.MODULE$.openDynamicLink(context, url);
                }

            }
            return new Some<>(new OpenDynamicLink(str));
        }
        return None$.MODULE$;
    }

    /**
     * The prefix test is case-sensitive, so "MAILTO:x" gives None; like openLink, the returned
     * action does nothing until it is applied.
     */
    public final Option openMailto(String str) {
        if (str.startsWith("mailto:")) {
            final class OpenMailto extends ZeroArgAction implements Serializable {
                private final String url;
                public OpenMailto(String url) { this.url = url; }
                public final void run() { apply$mcV$sp(); }
                @Override
                public final Object apply() { run(); return UnitValue.VALUE; }
                @Override
                public void apply$mcV$sp() {
                    MailtoHandler.MODULE$.openMailto(context, url);
                }
            }
            return new Some<>(new OpenMailto(str));
        }
        return None$.MODULE$;
    }

    // Action that starts the download when the path has a data file extension.
    public final Option shouldLoadUri(String str, Uri uri) {
        final class DataFileCheck extends AbstractMapFunction implements Serializable {
            public DataFileCheck(DownloadHandler owner) {}

            public final boolean check(String str) {
                return DataFileRegistry.MODULE$.hasDataExtension(str);
            }

            @Override
            public final Object apply(Object obj) {
                return ActivityStarter.of(check((String) obj));
            }
        }
        // The path only decides whether an action exists; UrlMapper ignores the path it receives
        // and downloads the whole str instead.
        return OptionUtils.MODULE$
            .fromNullable(uri.getPath())
            .filter(new DataFileCheck(this))
            .map(new UrlMapper(this, str));
    }

    /**
     * When the storage config's empty flag is set, no command is sent: debuggable builds play the
     * URL through PlayerIntentFactory and other builds do nothing. Otherwise it sends
     * ENTER_DOWNLOAD with the URL to the session.
     */
    public Object startDownload(String url) {
        StorageConfigs.AppConfig storage = StorageConfigs.getInstance();
        if (storage.isEmptyFlag()) {
            if (storage.isDebuggable()) {
                PlayerIntentFactory.MODULE$.playUri(context, Uri.parse(url));
                return UnitValue.VALUE;
            }
            return UnitValue.VALUE;
        }
        return ActivityStarter.of(new CommandSender(session).send(Command.ENTER_DOWNLOAD, url));
    }

    public Option<Thunk<UnitValue>> handleUrl(String str) {
        Uri uri = Uri.parse(str);
        final class SupplyHostLink extends AbstractFunction0 implements Serializable {
            private final String url;
            public SupplyHostLink(String url) {
                this.url = url;
            }
            @Override
            public final Option apply() {
                return DownloadHandler.this.openLink(url);
            }
        }
        final class SupplyMailto extends AbstractFunction0 implements Serializable {
            private final String url;
            public SupplyMailto(String url) {
                this.url = url;
            }
            @Override
            public final Option apply() {
                return DownloadHandler.this.openMailto(url);
            }
        }
        final class SupplyDownload extends AbstractFunction0 implements Serializable {
            private final String url;
            private final Uri uri;
            public SupplyDownload(String url, Uri uri) { this.url = url; this.uri = uri; }
            @Override
            public final Option apply() {
                return DownloadHandler.this.shouldLoadUri(url, uri);
            }
        }
        // Each orElse supplier is evaluated only when everything before it gave None, so the first
        // match wins. For example, a mailto URL that no link handler claims and whose path has no
        // data extension ends up as OpenMailto, and the dynamic-link check is never reached.
        return LinkHandlerFactory.MODULE$.forContext(context)
            .actionFor(uri)
            .map((Function1) new ActionMapper(this))
            .orElse(new SupplyDownload(str, uri))
            .orElse(new SupplyMailto(str))
            .orElse(new SupplyHostLink(str));
    }

    public boolean shouldOverride(String str) {
        Uri uri = Uri.parse(str);
        // The || operators short-circuit, so a later handler runs only after every earlier one
        // returned false. Each operand performs its action as it tests, and a true result tells
        // the WebView not to load the URL itself.
        return LinkHandlerFactory.MODULE$.forContext(context).handle(session, uri)
            || handleLocalFile(str, uri)
            || DeepLinkHandler.MODULE$.openDynamicLink(context, str)
            || MailtoHandler.MODULE$.openMailto(context, str);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        NotificationBus.named("DownloadListener", this);
        new StringBuilder()
            .append("onDownloadStart() mimetype=")
            .append(mimetype)
            .toString();
        // Downloads with this mimetype always go to startDownload, whatever their path.
        if ("application/vnd.wsdrm-contents".equalsIgnoreCase(mimetype)) {
            startDownload(url);
            return;
        }
        Uri uri = Uri.parse(url);
        final class DataFileCheck extends AbstractMapFunction implements Serializable {
            public DataFileCheck(DownloadHandler owner) {}

            public final boolean check(String str) {
                return DataFileRegistry.MODULE$.hasDataExtension(str);
            }

            @Override
            public final Object apply(Object obj) {
                return ActivityStarter.of(check((String) obj));
            }
        }
        // This is the same data-extension test as handleLocalFile, and it sends matching downloads
        // to startDownload too.
        if (OptionUtils.MODULE$.fromNullable(uri.getPath()).exists(new DataFileCheck(this))) {
            startDownload(url);
            return;
        }
        DownloadActivityIntents intents = DownloadActivityIntents.MODULE$;
        // Any other download is handed to the download activity, with the default target, for the
        // parsed URI.
        intents.forUri(uri, intents.defaultTarget()).start(context);
    }

    /**
     * The path value it maps over is discarded; the runner it builds reads the stored url from
     * this mapper and passes it to the owner's startDownload.
     */
    public static final class UrlMapper extends AbstractMapFunction<String, Thunk<UnitValue>> implements Serializable {
        public final String url;
        private final DownloadHandler owner;
        public DownloadHandler getOwner() { return owner; }
        public UrlMapper(DownloadHandler owner, String url) {
            this.owner = owner;
            this.url = url;
        }
        @Override
        public final Thunk<UnitValue> apply(String str) {
            return new UrlRunner(this);
        }
        public static final class UrlRunner extends ZeroArgAction implements Serializable {
            private final UrlMapper mapper;
            public UrlRunner(UrlMapper mapper) { this.mapper = mapper; }
            public final void run() {
                apply$mcV$sp();
            }
            @Override
            public final Object apply() {
                run();
                return UnitValue.VALUE;
            }
            @Override
            public void apply$mcV$sp() {
                mapper.getOwner().startDownload(mapper.url);
            }
        }
    }

    /**
     * Turns a link handler's action, which takes an ActivityHost, into a zero-argument thunk. When
     * the thunk runs, the action is applied to the owner's session.
     */
    public static final class ActionMapper extends AbstractMapFunction<Function1<ActivityHost, Object>, Thunk<UnitValue>> implements Serializable {
        private final DownloadHandler owner;
        public DownloadHandler getOwner() { return owner; }
        public ActionMapper(DownloadHandler owner) {
            this.owner = owner;
        }
        @Override
        public final Thunk<UnitValue> apply(Function1<ActivityHost, Object> mapper) {
            return new ActionRunner(this, mapper);
        }
        public static final class ActionRunner extends ZeroArgAction implements Serializable {
            private final ActionMapper mapper;
            private final Function1<ActivityHost, Object> action;
            public ActionRunner(ActionMapper mapper, Function1<ActivityHost, Object> action) {
                this.mapper = mapper;
                this.action = action;
            }
            public final void run() {
                apply$mcV$sp();
            }
            @Override
            public final Object apply() {
                run();
                return UnitValue.VALUE;
            }
            @Override
            public void apply$mcV$sp() {
                action.apply(mapper.getOwner().session);
            }
        }
    }

    /**
     * UrlLoadingSupport falls back on these callbacks when the download handler does not take a
     * URL.
     */
    public interface UrlLoadingListener {
        boolean shouldOverrideUrl(WebView view, String url);
        boolean shouldOverrideRequest(WebView view, WebResourceRequest request);
    }
}
