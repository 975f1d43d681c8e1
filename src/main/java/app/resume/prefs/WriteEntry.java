/*
 * Stages the write for one update on the editor that applyEdit supplies. It either removes the
 * prefixed key or stores a freshly encoded entry.
 */
package app.resume.prefs;

import android.content.SharedPreferences;

import java.io.Serializable;

public final class WriteEntry extends j4.j_2 implements Serializable {
    private final UpdateEntry owner;
    private final String key;

    @Override
    public final Object apply_2(Object editor) {
        apply((SharedPreferences.Editor) editor);
        return scala.runtime.BoxedUnit.UNIT;
    }

    // A zero value clears the stored entry instead of writing it.
    public final void apply(SharedPreferences.Editor editor) {
        UpdateEntry writer = this.owner;
        boolean remove = writer.serial == 0;
        if (remove) {
            editor.remove(this.key);
            return;
        }
        // Encoding draws a new serial and the current time, so rewriting the same slot still gives
        // a new value, such as "42, 8, <now>" after serial 7.
        String p2 = writer.getStore().encodeEntry(this.owner.serial);
        editor.putString(this.key, p2);
    }

    public WriteEntry(UpdateEntry writer, String key) {
        super();
        this.owner = writer;
        this.key = key;
    }
}
