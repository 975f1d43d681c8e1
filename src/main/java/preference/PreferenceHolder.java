/*
 * Gives SettingsHolder's listener calls the register and unregister names the player settings use.
 * Each call goes straight to the base method, so summaries follow value changes only between
 * register and unregister.
 */
package preference;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import scala.collection.immutable.Set;
import scala.reflect.ClassTag;
import settings.DefaultSettingsHandler;
import settings.SettingsHolder;

/**
 * {@link SettingsHolder} under the names the player settings call.
 */
@SuppressWarnings("deprecation")
public class PreferenceHolder<T extends Preference> extends SettingsHolder<T> {
    public PreferenceHolder(PreferenceScreen screen, Set<Object> keyResIds, ClassTag<T> tag, DefaultSettingsHandler handler) {
        super(screen, keyResIds, tag, handler);
    }

    public void register(SharedPreferences prefs) {
        registerListener(prefs);
    }

    /**
     * Pass the same SharedPreferences given to register, or the listener stays attached to the
     * first one.
     */
    public void unregister(SharedPreferences prefs) {
        unregisterListener(prefs);
    }
}
