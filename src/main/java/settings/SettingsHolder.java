/*
 * Keeps the summaries of chosen preferences on one screen in step with their values. The
 * constructor turns each key resource id into its key string once, refresh walks those keys, and
 * the listener reacts only to changes of the same keys. Both paths end in update, which finds the
 * preference on the screen and passes it to the handler only when it is of the tag's class.
 * Listening lasts from registerListener until unregisterListener on the same SharedPreferences.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.List;

import scala.collection.Iterator;
import scala.collection.immutable.Set;
import scala.reflect.ClassTag;
import scala.runtime.BoxesRunTime;

/**
 * Keeps the summaries of some preferences of a screen up to date: on refresh and, while
 * registered, whenever one of their values changes.
 */
@SuppressWarnings("deprecation")
public class SettingsHolder<T extends Preference> implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final PreferenceScreen screen;
    private final List<String> keys = new ArrayList<String>();
    private final Class<?> type;
    private final DefaultSettingsHandler handler;

    public SettingsHolder(PreferenceScreen screen, Set<Object> keyResIds, ClassTag<T> tag, DefaultSettingsHandler handler) {
        this.screen = screen;
        // The runtime class from the tag is kept because T itself cannot be tested at run time.
        this.type = tag.runtimeClass();
        this.handler = handler;
        Context context = screen.getContext();
        Iterator<Object> ids = keyResIds.iterator();
        while (ids.hasNext()) {
            // Ids come boxed from the Scala set and are unboxed before getString.
            this.keys.add(context.getString(BoxesRunTime.unboxToInt(ids.next())));
        }
    }

    public void refresh() {
        for (String key : this.keys) {
            update(key);
        }
    }

    public void registerListener(SharedPreferences preferences) {
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public void unregisterListener(SharedPreferences preferences) {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Changes to keys outside the list are ignored.
        if (this.keys.contains(key)) {
            update(key);
        }
    }

    private void update(String key) {
        Preference preference = this.screen.findPreference(key);
        // A preference of another type, or one the screen does not hold, is left alone.
        if (this.type.isInstance(preference)) {
            this.handler.update(preference);
        }
    }
}
