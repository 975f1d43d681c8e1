/*
 * Sends a URL to another app as a browsable view intent, through a copy bound to one context that
 * forContext makes from the shared instance, which has no context.
 */
package app.external;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.intent.IntentStarter;

/**
 * Opens a URL in the device's browser, outside this app.
 */
public final class ExternalBrowser {
    public static final ExternalBrowser MODULE$ = new ExternalBrowser(null);

    private final Context context;

    private ExternalBrowser(Context context) {
        this.context = context;
    }

    public ExternalBrowser forContext(Context context) {
        return new ExternalBrowser(context);
    }

    /**
     * Returns false when no app takes the link.
     */
    public boolean open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // A context that is not an activity has no task to join, so the new-task flag is needed to
        // start an activity from it.
        if (!(this.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return IntentStarter.MODULE$.forContext(this.context).tryStart(intent);
    }
}
