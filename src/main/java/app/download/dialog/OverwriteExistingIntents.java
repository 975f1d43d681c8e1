/*
 * Keeps a singleton in MODULE$ that builds an explicit intent for OverwriteExistingActivity.
 */
package app.download.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dialog.DataStore;

import app.rights.api.ContentDetails;

import jp.co.ixnerex.toaster.download.activity.OverwriteExistingActivity;

public final class OverwriteExistingIntents {
    private OverwriteExistingIntents() {
        MODULE$ = this;
    }

    public Intent createOverwriteIntent(Context context, DataStore dataStore, ContentDetails details) {
        // The intent's data is a file URI of the data store's legacy file, which the activity can
        // read back with getData.
        return new Intent(context, OverwriteExistingActivity.class)
                .setData(Uri.fromFile(dataStore.getLegacyFile()));
    }

    public static OverwriteExistingIntents MODULE$ = new OverwriteExistingIntents();
}
