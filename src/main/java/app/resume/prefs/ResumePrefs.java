/*
 * Reads the "Do not resume playback" checkbox from the default shared preferences. It wraps the
 * inverse of that checkbox in an immutable Setting, so callers ask isEnabled instead of reading
 * the negated key.
 */
package app.resume.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

import app.R;

/**
 * The user's resume setting: playback resumes unless "Do not resume playback" is checked.
 */
public final class ResumePrefs {
    public static final ResumePrefs MODULE$ = new ResumePrefs();

    private ResumePrefs() {
    }

    public Setting from(Context context) {
        // A key that was never set counts as unchecked, so playback resumes until the user opts
        // out.
        return new Setting(!PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.disable_player_resume), false));
    }

    public static final class Setting {
        private final boolean enabled;

        Setting(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return this.enabled;
        }
    }
}
