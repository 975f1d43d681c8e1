/*
 * Reads the full-screen controller switch from the app's default SharedPreferences, under the key
 * a string resource holds, and wraps it in a Flag.
 */
package prefs;

import android.content.Context;
import android.preference.PreferenceManager;

import app.R;

/**
 * The user's choice of the full-screen media controller (default preferences).
 */
public final class ResumePrefs {
    public static final ResumePrefs MODULE$ = new ResumePrefs();

    private ResumePrefs() {
    }

    public Flag of(Context context) {
        String key = context.getString(R.string.pref_full_screen_controller);
        // A key never set reads as false.
        return new Flag(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false));
    }

    /**
     * A snapshot: changing the preference later does not change a Flag already made.
     */
    public static final class Flag {
        private final boolean value;

        public Flag(boolean value) {
            this.value = value;
        }

        public boolean check() {
            return value;
        }
    }
}
