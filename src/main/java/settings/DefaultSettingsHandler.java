/*
 * Sets a list preference's summary to the label of its chosen entry, so the screen shows the
 * current choice.
 */
package settings;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * A list preference shows its chosen entry as its summary.
 */
@SuppressWarnings("deprecation")
public final class DefaultSettingsHandler {
    public static final DefaultSettingsHandler MODULE$ = new DefaultSettingsHandler();

    private DefaultSettingsHandler() {
    }

    public void update(Preference preference) {
        // Other preference types are left unchanged; a list with no chosen value gets a null
        // summary.
        if (preference instanceof ListPreference) {
            preference.setSummary(((ListPreference) preference).getEntry());
        }
    }
}
