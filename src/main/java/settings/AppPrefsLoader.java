/*
 * Builds an AppPrefs from two bool resources, read afresh on each load call.
 */
package settings;

import android.content.Context;

import app.R;

/**
 * Reads AppPrefs from the app's bool resources.
 */
public final class AppPrefsLoader {
    public static final AppPrefsLoader MODULE$ = new AppPrefsLoader();

    private AppPrefsLoader() {
    }

    public AppPrefs load(Context context) {
        // Order matters: the overlay flag comes first and the theme second, as AppPrefs's
        // constructor takes them.
        return new AppPrefs(context.getResources().getBoolean(R.bool.controller_overlay_disabled),
                context.getResources().getBoolean(R.bool.controller_bright_theme));
    }
}
