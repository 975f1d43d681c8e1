package app.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the launchers of the app's activities and the intents they hold.
 */
public final class DownloadActivityIntents {
    public static final DownloadActivityIntents MODULE$ = new DownloadActivityIntents();

    private DownloadActivityIntents() {
    }

    /** A launcher of the given activity class. */
    public ActivityLauncher launcherFor(Class<? extends Activity> activityClass, Context context) {
        return new ActivityLauncher(new Intent(context, activityClass));
    }

    /** A launcher that views the URI with the given action, handled by whatever activity takes it. */
    public ActivityLauncher forUri(Uri uri, String action) {
        return new ActivityLauncher(new Intent(action, uri));
    }

    /** The action a URI is opened with by default. */
    public String defaultTarget() {
        return Intent.ACTION_VIEW;
    }

    /** The intent a launcher starts. */
    public Intent toIntent(ActivityLauncher launcher) {
        return launcher.getIntent();
    }
}
