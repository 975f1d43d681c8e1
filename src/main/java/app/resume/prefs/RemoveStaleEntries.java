/*
 * Edit applied by PrefsStore.compact2. For each stale pair it stages a removal on the single
 * editor that applyEdit then commits, so a compaction deletes all its entries in one commit.
 */
package app.resume.prefs;

import T3.i1_2;

import android.content.SharedPreferences;

import java.io.Serializable;

public final class RemoveStaleEntries extends j4.j_2 implements Serializable {
    private final i1_2 entries;

    @Override
    public final Object apply_2(Object editor) {
        apply((SharedPreferences.Editor) editor);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void apply(SharedPreferences.Editor editor) {
        entries.foreach(new RemoveEntry(this, editor));
    }

    public RemoveStaleEntries(PrefsStore store, i1_2 itemList) {
        super();
        this.entries = itemList;
    }
}
