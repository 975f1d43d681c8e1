package app.setup;

import android.content.Context;

import app.storage.StorageConfigs;

public abstract class StorageInit {
    /**
     * Reads the app-wide storage flags from the context's resources.
     */
    public static void init(Context context) {
        StorageConfigs.AppConfig.init(context);
    }
}
