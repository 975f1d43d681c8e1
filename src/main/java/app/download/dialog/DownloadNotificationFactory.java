package app.download.dialog;

import action.DownloadActivityIntents;

import android.content.Context;
import android.content.Intent;

import jp.co.ixnerex.cencplayerlib.offline.service.DownloadNotificationAction;

public final class DownloadNotificationFactory extends DownloadNotificationAction.DefaultFactory {
    @Override
    public Intent getActivityIntent(Context context) {
        return DownloadActivityIntents.MODULE$.createActivityIntent(
                NotificationRouteHandler.MODULE$.getLauncher(context));
    }
}
