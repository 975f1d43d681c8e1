package app.browser;

import android.content.Context;

import app.intent.ActivityLauncher;

/**
 * The launcher behind the settings' support entry: the storage selection screen, which the
 * support section is shown for (it follows the storage selection flag).
 */
public final class SupportIntentFactory {
    public static final SupportIntentFactory MODULE$ = new SupportIntentFactory();

    private SupportIntentFactory() {
    }

    public ActivityLauncher createIntent(Context context) {
        return new ActivityLauncher(StorageSelectIntentFactory.MODULE$.createStorageSelectIntent(context));
    }
}
