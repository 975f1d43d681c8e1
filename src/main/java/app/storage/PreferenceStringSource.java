/*
 * Supplies a set of strings. It prefers the string set stored in default shared preferences under
 * pref_key_string_source and otherwise uses StringArraySource's resource array. getStrings reads
 * the preference, StringSetMapper converts a stored Java set to the returned set type, and
 * DefaultStringsSupplier defers to getDefaultStrings only when the fallback is needed.
 */
package app.storage;

import S3.W_2;

import app.R;

import T3.M0_2;
import T3.Q2_2;

import W3.U_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.Serializable;
import java.util.Set;

public class PreferenceStringSource extends StringArraySource {
    public PreferenceStringSource(Context context) {
        super(context);
    }

    public class DefaultStringsSupplier extends scala.runtime.AbstractFunction0<U_2<String>> implements Serializable {
        @Override
        public final U_2<String> apply() {
            return PreferenceStringSource.this.getDefaultStrings();
        }

        public DefaultStringsSupplier() {
        }
    }

    public class StringSetMapper extends j4.j_2<Set<String>, U_2<String>> implements Serializable {
        @Override
        public final U_2<String> apply_2(Set<String> set) {
            // Converts the stored Java Set through M0_2 and then toSet_2.
            return ((Q2_2) M0_2.MODULE$.b(set).a()).toSet_2();
        }

        public StringSetMapper() {
        }
    }

    @Override
    public U_2<String> getStrings() {
        // Preferences are read on every call with no caching, so a changed stored set appears on
        // the next call.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(super.getContext());
        String string = getContext().getString(R.string.pref_key_string_source);
        StringSetMapper stringSetMapper = new StringSetMapper();
        // falls back to the resource strings when no set is stored
        return W_2.MODULE$.a(preferences.getStringSet(string, null)).r(stringSetMapper).p(new DefaultStringsSupplier());
    }

    /**
     * Calling super.getStrings rather than getStrings keeps the fallback from calling back into
     * this override and recursing.
     */
    public U_2<String> getDefaultStrings() {
        return super.getStrings();
    }
}
