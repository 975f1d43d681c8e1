/*
 * Reads developer options from a private SharedPreferences file named after the package, e.g.
 * "p.DEV_SETTINGS" for package p.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import res.StringKeys;

/**
 * The developer options, kept in their own preference file.
 */
public final class DevSettings {
    private DevSettings() {
    }

    public static String getPrefsName(Context context) {
        return context.getPackageName() + ".DEV_SETTINGS";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
    }

    /** The debug switch. */
    public static boolean isEnabled(Context context) {
        // Off unless the switch was saved as true.
        return readBoolean(context, context.getString(StringKeys.SWITCH_DEBUG), false);
    }

    public static boolean readBoolean(Context context, String key, boolean defaultValue) {
        // The file is looked up on each call; a key stored with another type throws
        // ClassCastException.
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static String readString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }
}
