/*
 * Keeps a singleton launcher for NotificationRouteActivity. It turns notification extras into tab
 * and content commands sent to an ActivityHost, and it creates the factory that builds the
 * notification's activity intent.
 */
package app.download.dialog;

import X3.P0_2;

import android.os.Bundle;

import app.browser.ActivityLauncherBase;

import i4.e_2;

import jp.co.ixnerex.cencplayerlib.offline.service.NotificationActionFactory;
import jp.co.ixnerex.toaster.download.activity.NotificationRouteActivity;

import cast.MainLooperHelper;

import app.deeplink.ActivityHost;
import app.deeplink.CommandSender;
import app.deeplink.LaunchWithContentIdSignal;
import app.deeplink.TabTarget;

import logging.NotificationBus;

public final class NotificationRouteHandler extends ActivityLauncherBase<NotificationRouteActivity> {
    private NotificationRouteHandler() {
        super(
                e_2.MODULE$.r(NotificationRouteActivity.class),
                MainLooperHelper.MODULE$.get());
        MODULE$ = this;
    }

    /**
     * Returns false and does nothing unless extras has extra_with_notification set to true; extras
     * must not be null. If both download flags are set, both tabs are activated, DOWNLOAD first
     * and LIBRARY last.
     */
    public boolean handleNotificationExtras(Bundle extras, ActivityHost host) {
        if (extras.getBoolean("extra_with_notification")) {
            NotificationBus.forOwner(this);
            // builds the debug message without logging it
            new P0_2().p3("accept: extras:").p3(extras).toString();
            CommandSender sender = new CommandSender(host);
            if (extras.getBoolean("extra_downloading")) {
                sender.sendActivateTag(TabTarget.DOWNLOAD);
            }
            if (extras.getBoolean("extra_downloaded")) {
                sender.sendActivateTag(TabTarget.LIBRARY);
                // -1 is the default when no content id is present, so only a real id sends the
                // signal; for example, extra_content_id 42 sends LaunchWithContentIdSignal(42)
                // with 500L.
                int contentId = extras.getInt("extra_content_id", -1);
                if (contentId != -1) {
                    sender.sendCaseSignal(500L, new LaunchWithContentIdSignal(contentId));
                }
            }
            return true;
        }
        return false;
    }

    public NotificationActionFactory createNotificationFactory() {
        return new DownloadNotificationFactory();
    }

    public static NotificationRouteHandler MODULE$ = new NotificationRouteHandler();
}
