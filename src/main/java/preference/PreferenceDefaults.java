package preference;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * The default way a held preference shows its value: a list preference shows its chosen entry as
 * its summary.
 */
public class PreferenceDefaults {
    public static final PreferenceDefaults MODULE$ = new PreferenceDefaults();

    protected PreferenceDefaults() {
    }

    public void update(Preference preference) {
        if (preference instanceof ListPreference) {
            preference.setSummary(((ListPreference) preference).getEntry());
        }
    }
}
