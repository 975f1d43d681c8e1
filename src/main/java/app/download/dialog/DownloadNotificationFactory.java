/*
 * Supplies the activity intent for the download notification: it asks NotificationRouteHandler for
 * its launcher on the given context and converts that launcher with DownloadActivityIntents.
 */
package app.download.dialog;

import app.intent.DownloadActivityIntents;

import android.content.Context;
import android.content.Intent;

import jp.co.ixnerex.cencplayerlib.offline.service.DownloadNotificationAction;

public final class DownloadNotificationFactory extends DownloadNotificationAction.DefaultFactory {
    @Override
    public Intent getActivityIntent(Context context) {
        return DownloadActivityIntents.MODULE$.toIntent(
                NotificationRouteHandler.MODULE$.getLauncher(context));
    }
}
