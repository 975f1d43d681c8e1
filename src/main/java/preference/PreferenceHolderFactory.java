/*
 * Builds a PreferenceHolder from key resource ids given as a Scala sequence, turning the sequence
 * into a set before the holder reads the keys.
 */
package preference;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import cast.CastRule;
import scala.collection.Seq;
import scala.reflect.ClassTag;
import settings.DefaultSettingsHandler;

/**
 * {@link settings.SettingsHolderFactory} for keys given as a sequence.
 */
public final class PreferenceHolderFactory {
    public static final PreferenceHolderFactory MODULE$ = new PreferenceHolderFactory();

    private PreferenceHolderFactory() {
    }

    @SuppressWarnings("deprecation")
    public <T extends Preference> PreferenceHolder<T> create(PreferenceScreen screen, Seq<Object> keyResIds, ClassTag<T> tag,
            CastRule<?> rule, DefaultSettingsHandler handler) {
        // toSet drops repeated ids, so a key listed twice becomes one key and is updated once per
        // refresh.
        return new PreferenceHolder<>(screen, keyResIds.<Object>toSet(), tag, handler);
    }
}
