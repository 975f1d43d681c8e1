/*
 * Reads and writes single Long or Integer values in a private SharedPreferences file the caller
 * names. The runtime type of the default or of the value picks getLong/putLong or getInt/putInt.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Long and int values in a named preference file.
 */
public final class PrefStore {
    private PrefStore() {
    }

    /** The default's type picks the stored type: Long or Integer. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String file, String key, T defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (defaultValue instanceof Long) {
            // A Long default reads the key as a long; e.g. get(ctx, "f", "k", 0L) returns 0L when
            // "k" is unset, and a key saved as an int throws ClassCastException here.
            return (T) Long.valueOf(prefs.getLong(key, (Long) defaultValue));
        }
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) defaultValue));
        }
        // Any other default type, a null default included, is rejected before any key is read.
        throw new IllegalArgumentException("Neither Long nor Integer: " + defaultValue);
    }

    public static <T> void put(Context context, String file, String key, T value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            throw new IllegalArgumentException("Neither Long nor Integer: " + value);
        }
        // apply saves in the background, but later reads in this process see the new value at
        // once.
        editor.apply();
    }
}
