/*
 * Stages the removal of one stale entry's prefixed key, read from the pair with c(), on the editor
 * shared by a compaction. Nothing is committed here.
 */
package app.resume.prefs;

import S3.D0_2;

import android.content.SharedPreferences;

import java.io.Serializable;

public final class RemoveEntry extends j4.j_2<D0_2<String, EntryValue>, SharedPreferences.Editor> implements Serializable {
    private final SharedPreferences.Editor editor;

    @Override
    public final SharedPreferences.Editor apply_2(D0_2<String, EntryValue> entry) {
        return editor.remove(entry.c());
    }

    public RemoveEntry(RemoveStaleEntries staleEntries, SharedPreferences.Editor editor) {
        super();
        this.editor = editor;
    }
}
