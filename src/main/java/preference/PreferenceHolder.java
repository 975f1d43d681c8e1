package preference;

import android.content.SharedPreferences;
import android.preference.Preference;

import java.util.Map;

/**
 * Keeps the summaries of some preferences of a screen in step with their values while registered.
 */
public class PreferenceHolder<T extends Preference> implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final Map<String, T> preferences;
    private final PreferenceDefaults defaults;

    public PreferenceHolder(Map<String, T> preferences, PreferenceDefaults defaults) {
        this.preferences = preferences;
        this.defaults = defaults;
    }

    public void refresh() {
        for (T preference : preferences.values()) {
            defaults.update(preference);
        }
    }

    public void register(SharedPreferences prefs) {
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    public void unregister(SharedPreferences prefs) {
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        T preference = preferences.get(key);
        if (preference != null) {
            defaults.update(preference);
        }
    }
}
