package jp.co.ixnerex.cencplayerlib.offline.service;

import app.notify.NotifyConfig;

import android.content.Context;
import android.os.Bundle;

/**
 * Supplies the notification action factory: the one NotifyConfig provides, if any, otherwise
 * DefaultFactory. DefaultFactory's bundles carry extra_with_notification plus a completed or
 * ongoing flag.
 */
public class DownloadNotificationAction {
  public static class DefaultFactory extends NotificationActionFactory {
    private Bundle buildExtras(String typeKey) {
      // For an ongoing download this gives {extra_with_notification: true, extra_downloading:
      // true}.
      final Bundle bundle = new Bundle();
      bundle.putBoolean("extra_with_notification", true);
      bundle.putBoolean(typeKey, true);
      return bundle;
    }

    @Override
    public Bundle getExtrasForCompleted() {
      return buildExtras("extra_downloaded");
    }

    @Override
    public Bundle getExtrasForOngoing() {
      return buildExtras("extra_downloading");
    }
  }

  static NotificationActionFactory createFactory(Context context) {
    return NotifyConfig.CREATOR
        .from(context)
        .getActionFactory()
        .orElse(new DefaultFactory());
  }
}
