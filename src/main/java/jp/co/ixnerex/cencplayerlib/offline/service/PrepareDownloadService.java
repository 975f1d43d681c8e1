/*
 * Foreground service that runs a PrepareDownloadRunnable for one request. A caller starts it
 * either with a PlaybackConfig, which first resets OfflineState, or with an existing content id.
 * handleIntent picks the runnable's constructor by which of the two extras is present and runs it
 * on its own thread. The notification has a fixed title and text under id -3, with low channel
 * importance and no progress bar.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import app.download.FeatureFlags;
import app.download.OfflineState;
import app.media.parse.PlaybackConfig;

import cast.CastResources;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import jp.co.ixnerex.cencplayerlib.offline.StringIds;

public class PrepareDownloadService extends SmartForegroundService {

    public static void startWithParameters(final Context context, PlaybackConfig value) {
        // Shared offline state is cleared only on this entry point; startWithContentId keeps it.
        OfflineState.reset();
        Intent intent = new Intent(context, PrepareDownloadService.class);
        intent.putExtra("extra_app_parameters", value);
        context.startForegroundService(intent);
    }

    public static void startWithContentId(final Context context, final int contentId) {
        Intent intent = new Intent(context, PrepareDownloadService.class);
        intent.putExtra("extra_content_id", contentId);
        context.startForegroundService(intent);
    }

    @Override
    protected String getChannelId() {
        return getString(StringIds.prepareChannelId);
    }

    @Override
    protected int getChannelImportance() {
        return NotificationManager.IMPORTANCE_LOW;
    }

    @Override
    protected String getChannelName() {
        return getString(StringIds.prepareChannelName);
    }

    @Override
    protected Notification createNotification() {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(getApplicationContext(), getChannelId())
                        .setContentTitle(getString(StringIds.prepareTitle))
                        .setContentText(getString(StringIds.prepareText))
                        .setColor(ContextCompat.getColor(getApplicationContext(), CastResources.getColorResId()))
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), CastResources.getIconResId()))
                        .setSmallIcon(CastResources.getIconResId());
        return builder.build();
    }

    @Override
    protected int getNotificationId() {
        return -3;
    }

    @Override
    protected boolean canRunInBackground() {
        // Background running is allowed exactly when the foreground feature flag is off.
        return !FeatureFlags.isForegroundEnabled();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Exactly one of the two extras must be present; an intent with both or with neither runs
        // nothing.
        if (intent.hasExtra("extra_app_parameters")
                && (! intent.hasExtra("extra_content_id"))) {
            PlaybackConfig parameters =
                    (PlaybackConfig) intent.getSerializableExtra("extra_app_parameters");
            PrepareDownloadRunnable runnable = new PrepareDownloadRunnable(this, parameters);
            runnable.run();
        } else if ((! intent.hasExtra("extra_app_parameters"))
                && intent.hasExtra("extra_content_id")) {
            int contentId = intent.getIntExtra("extra_content_id", 0);
            PrepareDownloadRunnable runnable = new PrepareDownloadRunnable(this, contentId);
            runnable.run();
        }
    }
}
