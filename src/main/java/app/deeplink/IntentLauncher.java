/*
 * Starts the launch activity configured in TabPreferences with routing extras that RouteHandler
 * reads. Every intent gets the NEW_TASK and CLEAR_TOP flags, the launch activity class and a
 * timeStamp. Tab intents also carry a TabTarget name under tag.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;

import app.storage.TabPreferences;

public class IntentLauncher {
    private final Context context;

    public IntentLauncher(final Context context) { this.context = context; }

    private Intent applyDefaults(final Intent intent) {
        // setFlags replaces any flags the intent already had, including those of a copied intent.
        // The timeStamp lets RouteHandler drop intents that are five seconds old or more.
        return intent
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setClass(this.context,
                        new TabPreferences(this.context).getLaunchActivity())
                .putExtra("timeStamp", System.currentTimeMillis());
    }

    private Intent createTabIntent(final app.deeplink.TabTarget tag) {
        return applyDefaults(new Intent(Intent.ACTION_VIEW))
                .putExtra("tag", tag.toString());
    }

    public void startCopy(final Intent original) {
        // The Intent copy constructor leaves the caller's intent unchanged by the flags, class and
        // timestamp set here.
        context.startActivity(applyDefaults(new Intent(original)));
    }

    public void openLibraryItem(final String filePath) {
        final Intent intent = createTabIntent(app.deeplink.TabTarget.LIBRARY);
        // RouteHandler later hands the path stored under play to the player, unless it is empty.
        intent.putExtra("play", filePath);
        context.startActivity(intent);
    }

    public void openDownloadItem(final long downloadId) {
        final Intent intent = createTabIntent(app.deeplink.TabTarget.DOWNLOAD);
        intent.putExtra(IntentExtras.downloadIdKey, downloadId);
        context.startActivity(intent);
    }
}
