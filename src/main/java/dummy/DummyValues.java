package dummy;

import android.content.Context;

/**
 * Version values a developer can set by hand to try the update check: they are kept in the app
 * update preference file under the same keys as the version source's values. An unset value reads
 * as "".
 */
public final class DummyValues {
    private DummyValues() {
    }

    public static String latestRelease(Context context, String key) {
        return read(context, key);
    }

    public static String minimumVersion(Context context, String key) {
        return read(context, key);
    }

    /** A JSON array of version names. */
    public static String revokedArray(Context context, String key) {
        return read(context, key);
    }

    private static String read(Context context, String key) {
        String fileName = context.getPackageName() + ".UPDATE_SUPPORT_PREF";
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }
}
