/*
 * Manages a tiny fragment adapter's entry lists: mEntries holds the current sections, and mBefore
 * holds the list that was current before the last replacement. Adding appends an entry and
 * removing rebuilds the list without one index, and both pass the new list to swapEntries.
 * updateEntries shifts the lists and notifies the pager only when the new list differs from the
 * old one by equals.
 */
package app.pager;

import androidx.viewpager.widget.PagerAdapter;

import logging.NotificationBus;

import scala.Option;
import scala.Predef$;
import scala.collection.IndexedSeq;
import scala.collection.IndexedSeq$;
import scala.collection.SeqLike;
import scala.collection.immutable.Nil$;
import scala.collection.immutable.StringOps;
import scala.package$;
import scala.runtime.BoxesRunTime;

public abstract class TinyAdapterDelegate {
    public static void initEntries(TinyFragmentAdapter $this) {
        // Both lists start empty, so sectionIdBefore gives 0 for any position and the first added
        // entry gets index 0.
        $this.jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mBefore_$eq(T3.WrappedSeq.of(package$.MODULE$.IndexedSeq().apply(Nil$.MODULE$)));
        $this.jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mEntries_$eq(T3.WrappedSeq.of(package$.MODULE$.IndexedSeq().apply(Nil$.MODULE$)));
    }

    public static int addEntry(TinyFragmentAdapter $this, Section section) {
        NotificationBus logger = TinyAdapterDelegate.tagLogger($this);
        T3.U_2 value = $this.entries();
        // The size before appending is the new entry's index: adding c to [a, b] returns 2.
        int prevId = value.size();
        {
            StringOps format = new StringOps(Predef$.MODULE$.augmentString("addItem( %s ): entries=%s"));
            Predef$ predef = Predef$.MODULE$;
            Object[] objArray = new Object[]{section, value};
            format.format(predef.genericWrapArray(objArray));
            logger.getClass();
        }
        $this.swapEntries((T3.U_2)value.$colon$plus(section, T3.S_2.MODULE$.g()));
        return prevId;
    }

    public static NotificationBus tagLogger(TinyFragmentAdapter $this) {
        return NotificationBus.forTag("TinyFragmentAdapter", $this);
    }

    public static int sectionIdBefore(TinyFragmentAdapter $this, int position) {
        // Reads the previous list: with mBefore holding a (id 5) and b (id 7), position 1 gives 7
        // and position 2 gives 0 through SectionCounter.
        return SectionCounter.MODULE$.countIds((Option<Section>)(($this.jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mBefore().lift()).apply(BoxesRunTime.boxToInteger(position))));
    }

    public static Option removeSectionAt(TinyFragmentAdapter $this, int position) {
        T3.U_2 entries = $this.entries();
        // A position outside the list yields None and leaves both lists unchanged; otherwise
        // RemoveAtFunction removes that entry and the result is Some(position).
        return ((Option)(entries.lift().apply(BoxesRunTime.boxToInteger(position)))).map(new RemoveAtFunction($this, entries, position));
    }

    public static Option removeSection(TinyFragmentAdapter $this, Section section) {
        // indexOf gives -1 for a section not in the list, and that -1 is passed to removeAt
        // unchanged.
        return $this.removeAt($this.entries().indexOf(section));
    }

    public static T3.U_2 updateEntries(TinyFragmentAdapter $this, T3.U_2 entries) {
        // The old current list moves to mBefore before the new one is stored; the returned value
        // and sectionIdBefore both read mBefore.
        $this.jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mBefore_$eq($this.jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mEntries());
        $this.jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mEntries_$eq(entries);
        T3.U_2 beforeEntries = $this.jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mBefore();
        {
            boolean unchanged = true;
            if (beforeEntries == null ? entries != null : !beforeEntries.equals(entries)) unchanged = false;
            // An equal list skips notifyDataSetChanged; both branches return the previous list.
            if (unchanged) return $this.jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mBefore();
            // The adapter must also be a PagerAdapter, or this cast throws.
            PagerAdapter pagerAdapter = (PagerAdapter) $this;
            pagerAdapter.notifyDataSetChanged();
            return $this.jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mBefore();
        }
    }

    public static T3.U_2 entries(TinyFragmentAdapter $this) {
        return $this.jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mEntries();
    }
}
