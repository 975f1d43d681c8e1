/*
 * Static entry point that passes its arguments unchanged to the OverwriteExistingIntents singleton
 * to create the overwrite intent.
 */
package app.download.dialog;

import android.content.Context;
import android.content.Intent;

import app.dialog.DataStore;

import app.rights.api.ContentDetails;

public final class OverwriteExistingIntentFactory {
    public static Intent createOverwriteIntent(Context context, DataStore dataStore, ContentDetails details) {
        return OverwriteExistingIntents.MODULE$.createOverwriteIntent(context, dataStore, details);
    }
}
