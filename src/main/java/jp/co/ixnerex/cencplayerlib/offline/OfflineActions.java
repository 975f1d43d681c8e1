/*
 * Imports content from a URI: a parse task runs on the UI thread, and its resulting PlaybackConfig
 * is tagged with a launch type. The config is then sent as a local broadcast with action
 * "offline_part" and extra "app_params".
 */
package jp.co.ixnerex.cencplayerlib.offline;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.download.UriParser;
import app.media.parse.PlaybackConfig;
import app.util.UiThread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OfflineActions {

    static void broadcastUpdate(Context context, PlaybackConfig config) {
        sendBroadcast(context, config);
    }

    private static void sendBroadcast(Context context, PlaybackConfig config) {
        // Null context or config ends the call without sending anything.
        if (context == null || config == null) {
            return;
        }
        final Intent intent = new Intent("offline_part");
        intent.putExtra("app_params", config);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void importFromUri(Activity activity, String launchType, Uri uri) {
        // The task is posted through UiThread and then started inside runOnUiThread, so execute
        // always begins on the UI thread.
        UiThread.post(activity, () -> activity.runOnUiThread(() -> new UriImportTask(activity, launchType).execute(uri)));
    }

    public static class UriImportTask extends UriParser.ParseTask {

        final Context context;
        final String title;

        public UriImportTask(Context context, String title) {
            this.context = context;
            this.title = title;
        }

        @Override
        protected void onPostExecute(PlaybackConfig config) {
            // A null config from the parse sends no broadcast.
            if (config == null) {
                return;
            }
            // The title passed to the constructor becomes the config's launch type.
            config.setLaunchType(title);
            broadcastUpdate(context, config);
        }
    }
}
