package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.deeplink.Command;
import app.deeplink.RouteHandler;
import app.deeplink.TabTarget;
import app.deeplink.UrlLoaderProvider;
import app.pagecache.CmdMsgTargetFactory;

import logging.NotificationBus;

import offline.OfflineFragment;

import S3.C_2;

import j4.p_2;

import scala.Option;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * Lifecycle logic of the command side of a NavigationHost. Commands arrive as Messages on the
 * host's acty-cmd handler (what = Command code, obj = its argument, see CommandSender); each one is
 * turned into its CmdMsg signal and sent to the host's targets. Intents that reach the host (deep
 * links, tab and play requests from IntentLauncher) go through RouteHandler.
 */
public abstract class ActyCmdHelper {

    public static void init(NavigationHost host) {
        host.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog_$eq(NotificationBus.of(host));
        host.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch_$eq(new Dispatch(host));
        host.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$tabTagActivatorBridge_$eq(CmdMsgTargetFactory.INSTANCE.create(new TabTagHandler(host)));
    }

    /**
     * A handler on the main looper that hands each message to the host's dispatch function.
     */
    public static Handler createActyCmdHandler(final NavigationHost host) {
        return new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                host.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch().apply(msg);
                return true;
            }
        });
    }

    /**
     * The intent that started the host is routed once, on a fresh start.
     */
    public static void onPostCreate(NavigationHost host, Bundle savedInstanceState) {
        host.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$super$onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            route(host, ((Activity) host).getIntent(), true);
        }
    }

    public static void onNewIntent(NavigationHost host, Intent intent) {
        host.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$super$onNewIntent(intent);
        ((Activity) host).setIntent(intent);
        route(host, intent, false);
    }

    private static void route(NavigationHost host, Intent intent, boolean firstRouting) {
        new RouteHandler((Context) host, host).handleIntent(intent, firstRouting);
    }

    /**
     * The signal a command stands for, or null for a command no target takes.
     */
    static Object signalFor(Command command, Object arg) {
        switch (command) {
            case ACTIVATE_TAG:
                return new ActivateTagSignal((TabTarget) arg);
            case BROWSE_URL:
                return new BrowseUrlSignal((String) arg);
            case ENTER_DOWNLOAD:
                return new OfflineFragment.EnterDownloadSignal((String) arg);
            case FANCY_DOWNLOAD:
                return new OfflineFragment.FancyDownloadSignal((String) arg);
            case OFFLINE:
                return new OfflineFragment.AnyOfflineSignal((String) arg);
            case CASE_SIGNAL:
                return arg;
            default:
                return null;
        }
    }

    /**
     * The host's dispatch function: Message to signal to the host's targets.
     */
    static final class Dispatch extends AbstractFunction1<Message, BoxedUnit> {
        private final NavigationHost host;

        Dispatch(NavigationHost host) {
            this.host = host;
        }

        @Override
        public BoxedUnit apply(Message msg) {
            Command command = Command.fromInt(msg.what);
            Object signal = signalFor(command, msg.obj);
            if (signal == null) {
                host.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog().warn("no target for " + command);
            } else {
                host.getActyCmdTargets().sendCmdMsg(signal);
            }
            return BoxedUnit.UNIT;
        }
    }

    /**
     * The tab-tag bridge's handler: selects the tab of an ActivateTagSignal; for a BrowseUrlSignal
     * it selects the browser tab and opens the URL there.
     */
    static final class TabTagHandler extends p_2<Object, Object> {
        private final NavigationHost host;

        TabTagHandler(NavigationHost host) {
            this.host = host;
        }

        @Override
        public <A1, B1> B1 applyOrElse(A1 msg, C_2<A1, B1> fallback) {
            if (msg instanceof ActivateTagSignal) {
                host.setCurrentTabByTag(((ActivateTagSignal) msg).getValue());
                return (B1) BoxedUnit.UNIT;
            }
            if (msg instanceof BrowseUrlSignal) {
                Option<Fragment> page = host.setCurrentTabByTag(TabTarget.BROWSER);
                if (page.isDefined() && page.get() instanceof UrlLoaderProvider) {
                    ((UrlLoaderProvider) page.get()).getUrlLoader().loadUrl(((BrowseUrlSignal) msg).getUrl());
                }
                return (B1) BoxedUnit.UNIT;
            }
            return fallback.apply_2(msg);
        }

        @Override
        public boolean isDefinedAt(Object msg) {
            return msg instanceof ActivateTagSignal || msg instanceof BrowseUrlSignal;
        }
    }
}
