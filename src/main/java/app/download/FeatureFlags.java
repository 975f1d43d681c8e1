package app.download;

import android.os.Build;

/**
 * Decides how the offline services run.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    /**
     * From Android 8 a service started with startForegroundService must stay in the foreground,
     * with its notification, while it works.
     */
    public static boolean isForegroundEnabled() {
        return Build.VERSION_CODES.O <= Build.VERSION.SDK_INT;
    }
}
