/*
 * Reads player display preferences from the SharedPreferences that ScreenOrientations supplies,
 * looking keys up by string resource id. When a key is absent, fullscreen defaults to true and
 * buffering display to false.
 */
package app.deeplink;

import android.content.Context;
import android.content.SharedPreferences;

import app.storage.ScreenOrientations;

import res.StringRes;

public class PlayerSettings {
    private final Context context;
    private final SharedPreferences prefs;

    public PlayerSettings(final Context context) {
        this.context = context;
        this.prefs = ScreenOrientations.getPreferences(context);
    }

    private boolean getPrefBoolean(final int keyId, final boolean defaultValue) {
        return getPrefs()
                .getBoolean(this.context.getString(keyId), defaultValue);
    }

    private SharedPreferences getPrefs() {
        return this.prefs;
    }

    public boolean isFullscreen() {
        return getPrefBoolean(StringRes.prefFullscreen, true);
    }

    public boolean isShowBuffering() {
        return getPrefBoolean(StringRes.prefShowBuffering, false);
    }
}
