/*
 * Creates SettingsHolder instances from a screen, a set of key resource ids, a class tag and a
 * summary handler.
 */
package settings;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import cast.CastRule;

import scala.collection.immutable.Set;
import scala.reflect.ClassTag;

public final class SettingsHolderFactory {
    public static final SettingsHolderFactory MODULE$ = new SettingsHolderFactory();

    private SettingsHolderFactory() {
    }

    /**
     * A holder of the screen's preferences whose keys are the given string resources.
     */
    @SuppressWarnings("deprecation")
    public <T extends Preference> SettingsHolder<T> create(PreferenceScreen screen, Set<Object> keyResIds, ClassTag<T> tag, CastRule<T> rule, DefaultSettingsHandler handler) {
        // Each call builds a new holder that is not yet listening, so the caller calls
        // registerListener and refresh as needed.
        return new SettingsHolder<T>(screen, keyResIds, tag, handler);
    }
}
