package app.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The intent that opens one activity, and its start from any context.
 */
public final class ActivityLauncher {
    private final Intent intent;

    public ActivityLauncher(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return this.intent;
    }

    /**
     * Starts the activity. A context that is no activity starts it in a new task.
     */
    public void start(Context context) {
        Intent i = new Intent(this.intent);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }
}
