/*
 * Routes intents delivered to the host activity, such as those built by IntentLauncher.
 * handleIntent drops null or extra-less intents and stale timestamped ones, and lets
 * DefaultLinkHandler claim dialog links first. Next it switches tabs by the tag extra, and finally
 * either NotificationRouteActivity handles the extras or playback of the play path is scheduled.
 * The context is cast to ActivityHost, so it must implement that type.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import jp.co.ixnerex.toaster.download.activity.NotificationRouteActivity;

public class RouteHandler {
    private final Context context;
    private final TabSwitcher tabSwitcher;
    private final DefaultLinkHandler dialogRouter;

    public RouteHandler(final Context context, final TabSwitcher tabSwitcher) {
        this.context = context;
        this.dialogRouter = new DefaultLinkHandler(this.context);
        this.tabSwitcher = tabSwitcher;
    }

    // An Intent stamped five seconds or more ago is ignored.
    private boolean isTimedOut(final Bundle extras) {
        // getLong returns 0 when timeStamp is absent, so unstamped intents never time out.
        final long timeStamp = extras.getLong("timeStamp");
        if (0 == timeStamp) {
            return false;
        }
        // For example, an intent stamped at 10000 and read at 15000 is 5000 ms old and is ignored;
        // read at 14999 it is routed.
        if (5000 <= (System.currentTimeMillis() - timeStamp)) {
            logIgnored("Ignored timeout Intent");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static accessor used by the anonymous Runnable in playDelayed to reach the context.
     */
    static Context context(final RouteHandler routeHandler) {
        return routeHandler.context;
    }

    private void logIgnored(final String reason) {
    }

    private void playDelayed(final Bundle extras) {
        final String path = extras.getString("play");

        // Null or empty play paths schedule nothing, such as the empty path sent by
        // ActivityHelper.openLibrary.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        final Runnable playFireRunnable = new Runnable() {
            @Override
            public void run() {
                PlayerLauncher.playFile(RouteHandler.context(RouteHandler.this), path);
            }
        };
        // The no-argument Handler binds to the calling thread's Looper, so handleIntent must run
        // on a looper thread. Playback starts at least 1 ms later, after the current routing call
        // returns.
        new Handler().postDelayed(playFireRunnable, 1);
    }

    private ActivityHost getHost() {
        // Throws ClassCastException when the context is not an ActivityHost.
        return ((ActivityHost) this.context);
    }

    public void handleIntent(final Intent intent, final boolean firstRouting) {
        if (null == intent) {
            return;
        }
        final Bundle extras = intent.getExtras();
        if (null == extras) {
            return;
        }

        if (isTimedOut(extras)) {
            return;
        }

        // When the dialog router handles the intent, no tab switch, notification handling or
        // playback follows.
        if (dialogRouter.handle(getHost(), intent)) {
            return;
        }

        String tag = extras.getString("tag");
        if (!TextUtils.isEmpty(tag)) {
            try {
                // valueOf needs the exact enum name, as IntentLauncher writes it with toString,
                // for example LIBRARY.
                app.deeplink.TabTarget tabTarget = app.deeplink.TabTarget.valueOf(tag);
                tabSwitcher.setCurrentTabByTag(tabTarget);
            } catch (final IllegalArgumentException e) {
                // Unknown tab tags are ignored.
            }
        }

        extras.getLong(IntentExtras.downloadIdKey);

        // Playback is scheduled only when the notification handler returns false.
        if (!NotificationRouteActivity.handleNotification(extras, getHost())) {
            playDelayed(extras);
        }
    }

}
