/*
 * Base class for the UI that shows the notification permission prompts. It wraps a Context so
 * subclasses can build dialogs and start activities, and PermissionRequester calls canPresent and
 * the two prompt methods.
 */
package app.notification;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.provider.Settings;

public abstract class Presentation extends ContextWrapper {

    protected Presentation(Context base) {
        super(base);
    }

    public abstract boolean canPresent();

    protected abstract void showFirstPrompt(PermissionRequester requester);

    protected abstract void showSecondPrompt(PermissionRequester requester, boolean hasRationale);

    protected void openSettings() {
        // The literal is the value of Settings.EXTRA_APP_PACKAGE and names the app whose settings
        // to open. NEW_TASK lets a non-activity context start the screen, while NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep it out of the back stack and the recents list once it is left.
        String key = "android.provider.extra.APP_PACKAGE";
        var intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(key, getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }
}
