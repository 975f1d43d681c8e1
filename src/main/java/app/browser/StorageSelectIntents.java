/*
 * Static entry point that forwards to the StorageSelectIntentFactory singleton.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;

public final class StorageSelectIntents {
    public static Intent createStorageSelectIntent(Context context) {
        return StorageSelectIntentFactory.MODULE$.createStorageSelectIntent(context);
    }
}
