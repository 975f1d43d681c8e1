/*
 * Singleton that builds an explicit intent opening StorageSelectActivity from the given context;
 * the static block creates the instance and the constructor stores it in MODULE$.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;

import jp.co.ixnerex.toaster.misc.StorageSelectActivity;

public final class StorageSelectIntentFactory {
    public static StorageSelectIntentFactory MODULE$ = null;

    static {
        new StorageSelectIntentFactory();
    }

    private StorageSelectIntentFactory() {
        MODULE$ = this;
    }

    public Intent createStorageSelectIntent(Context context) {
        return new Intent(context, StorageSelectActivity.class);
    }
}
