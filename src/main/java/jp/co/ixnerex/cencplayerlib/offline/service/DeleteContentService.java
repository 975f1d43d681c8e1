/*
 * A foreground service that posts a low-importance notification and runs the content cleanup
 * inside handleIntent. startIfNeeded is the entry point: it starts the service only when offline
 * state is ready and no instance is already running.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import cast.CastResources;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.download.FeatureFlags;
import app.download.OfflineState;

import jp.co.ixnerex.cencplayerlib.offline.StringIds;

public class DeleteContentService extends SmartForegroundService {

  public static boolean startIfNeeded(Context context) {
    // Returns false without starting anything when offline state is not ready or the service is
    // already running. Otherwise it starts the service in the foreground and returns true.
    if(!OfflineState.ready) {
      return false;
    }

    if(isRunning(DeleteContentService.class)) {
      return false;
    }

    Intent launcher = new Intent(context, DeleteContentService.class);
    context.startForegroundService(launcher);

    return true;
  }

  @Override
  protected String getChannelId() {
    return getString(StringIds.channelId);
  }

  @Override
  protected int getChannelImportance() {
    return NotificationManager.IMPORTANCE_LOW;
  }

  @Override
  protected String getChannelName() {
    return getString(StringIds.channelName);
  }

  @Override
  protected Notification createNotification() {
    return new NotificationCompat.Builder(getApplicationContext(), getChannelId())
        .setContentTitle(getString(StringIds.deleteNotificationTitle))
        .setContentText(getString(StringIds.deleteNotificationText))
        .setColor(ContextCompat.getColor(getApplicationContext(), CastResources.getNotificationColor()))
        .setLargeIcon(BitmapFactory.decodeResource(getResources(), CastResources.getNotificationIcon()))
        .setSmallIcon(CastResources.getNotificationIcon())
        .build();
  }

  @Override
  protected int getNotificationId() {
    return -5;
  }

  @Override
  protected boolean canRunInBackground() {
    // Returns true only when the foreground feature flag is off.
    return !FeatureFlags.isForegroundEnabled();
  }

  @Override
  protected void handleIntent(Intent intent) {
    // The intent's contents are ignored, and the whole cleanup finishes before this method
    // returns.
    DeleteContentRunnable runnable = new DeleteContentRunnable(getApplicationContext());
    runnable.run();
  }
}
