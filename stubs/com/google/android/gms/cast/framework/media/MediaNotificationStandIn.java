// Stand-in only, for the media notification the Cast framework (Google Play services, not served) shows while
// media is cast: the title, the actions the NotificationOptions name (rewind by the skip step, play/pause,
// stop casting) and a tap that opens the target activity.
package com.google.android.gms.cast.framework.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;

import java.util.List;

public final class MediaNotificationStandIn {
    public static final int NOTIFICATION_ID = 0x7e01;
    public static final String ACTION_REWIND = "com.google.android.gms.cast.framework.action.REWIND";
    public static final String ACTION_TOGGLE_PLAYBACK = "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK";
    public static final String ACTION_STOP_CASTING = "com.google.android.gms.cast.framework.action.STOP_CASTING";
    private static final String CHANNEL = "cast_media";

    private static Context registeredWith;
    private static long skipStepMs;

    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CastSession session = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
            RemoteMediaClient client = session == null ? null : session.getRemoteMediaClient();
            if (client == null) {
                return;
            }
            // Only rewind, play/pause and stop casting do anything. The SDK's notification also
            // handles actions such as forward and skip to the next or previous item, which do
            // nothing here.
            switch (intent.getAction()) {
                case ACTION_REWIND:
                    client.seek(client.getApproximateStreamPosition() - skipStepMs);
                    break;
                case ACTION_TOGGLE_PLAYBACK:
                    client.togglePlayback();
                    break;
                case ACTION_STOP_CASTING:
                    CastContext.getSharedInstance(context).getSessionManager().endCurrentSession(true);
                    break;
            }
        }
    };

    private MediaNotificationStandIn() {
    }

    public static void show(Context context, CastOptions castOptions, CastSession session) {
        CastMediaOptions mediaOptions = castOptions.getCastMediaOptions();
        NotificationOptions options = mediaOptions == null ? null : mediaOptions.getNotificationOptions();
        MediaInfo info = session.getRemoteMediaClient().getMediaInfo();
        if (options == null || info == null) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Cast", NotificationManager.IMPORTANCE_LOW));
        skipStepMs = options.getSkipStepMs();
        String title = info.getMetadata() == null ? null
                : info.getMetadata().getString("com.google.android.gms.cast.metadata.TITLE");
        Notification.Builder builder = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(options.getSmallIconDrawableResId())
                .setContentTitle(title)
                .setContentText(session.getCastDevice().getFriendlyName())
                .setOngoing(true);
        if (options.getTargetActivityClassName() != null) {
            Intent target = new Intent().setClassName(context, options.getTargetActivityClassName());
            builder.setContentIntent(PendingIntent.getActivity(context, 0, target, PendingIntent.FLAG_IMMUTABLE));
        }
        List<String> actions = options.getActions();
        IntentFilter filter = new IntentFilter();
        for (int i = 0; i < actions.size(); i++) {
            String action = actions.get(i);
            filter.addAction(action);
            Intent intent = new Intent(action).setPackage(context.getPackageName());
            builder.addAction(new Notification.Action.Builder(null, labelOf(action),
                    PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_IMMUTABLE)).build());
        }
        if (registeredWith == null) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            registeredWith = context;
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void cancel(Context context) {
        context.getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
        if (registeredWith != null) {
            registeredWith.unregisterReceiver(receiver);
            registeredWith = null;
        }
    }

    private static String labelOf(String action) {
        switch (action) {
            case ACTION_REWIND:
                return "Rewind";
            case ACTION_TOGGLE_PLAYBACK:
                return "Play/Pause";
            case ACTION_STOP_CASTING:
                return "Stop casting";
            default:
                return action;
        }
    }
}
