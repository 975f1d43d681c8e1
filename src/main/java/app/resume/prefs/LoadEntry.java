package app.resume.prefs;

import S3.V_2;
import S3.W_2;

import java.io.Serializable;

/**
 * Maps a prefixed key to its decoded entry. The raw string is decoded twice, once in EntryPresent
 * and again in RequireEntry.
 */
public final class LoadEntry extends j4.j_2<String, V_2<EntryValue>> implements Serializable {
    // Reads the stored string, keeps it only if it decodes, then decodes it.
    @Override
    public final V_2<EntryValue> apply_2(String key) {
        W_2 selfRaw = W_2.MODULE$;
        // A missing key reads as null.
        String value = store.prefs.getString(key, null);
        V_2<EntryValue> result = selfRaw.a(value)
                .w(new EntryPresent(this))
                .c(new RequireEntry(this));
        return result;
    }

    private final PrefsStore store;

    public LoadEntry(PrefsStore store) {
        super();
        this.store = store;
    }
}
