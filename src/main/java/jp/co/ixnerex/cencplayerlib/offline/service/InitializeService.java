/*
 * Foreground service that runs InitializeRunnable for each handled intent and then starts
 * DownloadService if initialization succeeded. start and forceStart both go through startInternal.
 * If the service is already running, it returns true. A forced start clears OfflineState.ready and
 * waits for the Runner queue to empty. An already ready state starts DownloadService directly and
 * returns false. Otherwise the service is started in the foreground and true is returned.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.download.FeatureFlags;
import app.download.OfflineState;

import cast.CastResources;

import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

public class InitializeService
    extends SmartForegroundService
{

    private static final String TAG3 = InitializeService.class.getSimpleName();

    /* member definitions */

    private enum START_MODE {
        ACTION_NORMAL,
        ACTION_FORCE_INITIALIZE
    }

    /* methods */

    private static boolean startInternal(Context context, START_MODE mode) {
        boolean ret;

        if (SmartForegroundService.isRunning(InitializeService.class)) {
            ret = true;
        } else if (START_MODE.ACTION_FORCE_INITIALIZE.equals(mode)) {
            // Clearing ready before waiting makes the later ACTION_NORMAL call skip the
            // already-initialized branch and actually start the service.
            OfflineState.ready = false;
            OfflineState.forceInitialize = true;
            OfflineState.forceRestart = true;

            ret = startWhenReady(context);
        } else if (OfflineState.ready) {
            OfflineUtils.logDebug(TAG3, InitializeService.class.getSimpleName() + "#startAction: already initialized");

            DownloadService.start(context.getApplicationContext());
            ret = false;
        } else {

            context.startForegroundService(
                    new Intent(context, InitializeService.class));
            ret = true;
        }

        return ret;
    }

    public static void forceStart(Context context) {
        startInternal(context, START_MODE.ACTION_FORCE_INITIALIZE);
    }

    public static boolean start(Context context) {
        return startInternal(context, START_MODE.ACTION_NORMAL);
    }

    /**
     * Polls every 100 ms on the main looper until Runner reports empty, then starts normally. It
     * returns true while waiting, and the results of the delayed calls are dropped.
     */
    private static boolean startWhenReady(Context context) {
        boolean ret;

        if (Runner.isEmpty()) {
            ret = startInternal(context, START_MODE.ACTION_NORMAL);
        } else {
            (new Handler(Looper.getMainLooper())).postDelayed(() ->
                    startWhenReady(context), 100);
            ret = true;
        }

        return ret;
    }

    /* overridden methods */

    @Override
    protected String getChannelId() {
        return getString(StringIds.notification_channel_id);
    }

    @Override
    protected int getChannelImportance() {
        // Low importance keeps the initialization notification from making sound.
        return NotificationManager.IMPORTANCE_LOW;
    }

    @Override
    protected String getChannelName() {
        return getString(StringIds.notification_channel_name);
    }

    @Override
    protected Notification createNotification() {
        return new NotificationCompat.Builder(getApplicationContext(), getChannelId())
                .setContentTitle(getString(StringIds.initialize_notification_title))
                .setContentText(getString(StringIds.initialize_notification_text))
                .setColor(ContextCompat.getColor(getApplicationContext(), CastResources.getNotificationColor()))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), CastResources.getNotificationIcon()))
                .setSmallIcon(CastResources.getNotificationIcon())
                .build();
    }

    @Override
    protected int getNotificationId() {
        return -2;
    }

    @Override
    protected boolean canRunInBackground() {
        return !FeatureFlags.isForegroundEnabled();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // OfflineState.ready is read only after run returns. InitializeRunnable sets it on success
        // and leaves it unchanged on failure, so DownloadService follows only a ready state.
        final Runner runner = new InitializeRunnable(getApplicationContext());

        runner.run();

        if (OfflineState.ready) {
            DownloadService.start(getApplicationContext());
        }
    }
}
