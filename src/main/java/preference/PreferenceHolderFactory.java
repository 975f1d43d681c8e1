package preference;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import java.util.LinkedHashMap;
import java.util.Map;

import cast.CastRule;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.reflect.ClassTag;

public final class PreferenceHolderFactory {
    public static final PreferenceHolderFactory MODULE$ = new PreferenceHolderFactory();

    private PreferenceHolderFactory() {
    }

    /**
     * Holds the preferences of the screen whose keys are the given string resources and which are
     * of the tag's class; others are left out.
     */
    @SuppressWarnings("unchecked")
    public <T extends Preference> PreferenceHolder<T> create(PreferenceScreen screen, Seq<Object> keyIds, ClassTag<T> tag,
            CastRule<?> rule, PreferenceDefaults defaults) {
        Map<String, T> preferences = new LinkedHashMap<>();
        for (Iterator<Object> ids = keyIds.iterator(); ids.hasNext(); ) {
            String key = screen.getContext().getString(((Number) ids.next()).intValue());
            Preference preference = screen.findPreference(key);
            if (tag.runtimeClass().isInstance(preference)) {
                preferences.put(key, (T) preference);
            }
        }
        return new PreferenceHolder<>(preferences, defaults);
    }
}
