/*
 * Prepends KeyPrefix's "s!" to a caller's key, turning "clip" into "s!clip".
 */
package app.resume.prefs;

import java.io.Serializable;

public final class DecodeKey extends j4.j_2<String, String> implements Serializable {
    @Override
    public final String apply_2(String key) {
        return PrefsStore.KeyPrefix.MODULE$.encode(key);
    }
}
