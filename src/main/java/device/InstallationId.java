/*
 * Keeps a random UUID string per key in the default shared preferences of the given context.
 * create picks those preferences, withDefaultKey fixes the key, and getId returns the stored
 * value, creating it only when it is absent.
 */
package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

public class InstallationId {
    public final SharedPreferences prefs;
    public final String key;

    public InstallationId(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public static InstallationId create(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return new InstallationId(prefs, key);
    }

    public static InstallationId withDefaultKey(Context context) {
        return create(context, "application_id");
    }

    // Returns the stored id, generating and persisting a random one on first use
    public String getId() {
        String id = prefs.getString(this.key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk asynchronously but updates the in-memory preferences at once,
            // so later reads in this process return this id.
            prefs.edit().putString(this.key, id).apply();
        }
        return id;
    }
}
