/*
 * Static shortcut that plays a file path through the PlayerIntentFactory singleton.
 */
package app.deeplink;

import android.content.Context;

public final class PlayerLauncher {
    public static void playFile(final Context context, final String path) {
        PlayerIntentFactory.MODULE$.playPath(context, path);
    }
}
