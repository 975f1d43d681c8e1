/*
 * Removal step that TinyAdapterDelegate.removeSectionAt applies once the position is known to
 * exist. It logs, replaces the adapter's entries with the captured list minus that index, and
 * returns the index boxed.
 */
package app.pager;

import logging.NotificationBus;

import java.io.Serializable;

import scala.Predef$;
import scala.collection.GenTraversableOnce;
import scala.collection.IndexedSeq;
import scala.collection.IndexedSeq$;
import scala.collection.TraversableLike;
import scala.collection.immutable.StringOps;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class RemoveAtFunction
extends AbstractFunction1
implements Serializable {
    private final T3.U_2<Section> entries;
    private final int index;
    private final TinyFragmentAdapter owner;

    public RemoveAtFunction(TinyFragmentAdapter $outer, T3.U_2<Section> entries, int index) {
        this.owner = $outer;
        this.entries = entries;
        this.index = index;
    }

    /**
     * The section argument is not read; only the captured index chooses the entry, and returning
     * it makes removeSectionAt yield Some(index).
     */
    public final int removeEntry(Section section) {
        NotificationBus logger = TinyAdapterDelegate.tagLogger(this.owner);
        {
            StringOps format = new StringOps(Predef$.MODULE$.augmentString("removeAt( %s ): entries=%s"));
            Predef$ predef = Predef$.MODULE$;
            Object[] objArray = new Object[]{BoxesRunTime.boxToInteger(this.index), this.entries};
            format.format(predef.genericWrapArray(objArray));
            logger.getClass();
        }
        // Rebuilds from the list captured in removeSectionAt, not the live one. E.g. [a, b, c] with
        // index 1 gives [a, c], stored through swapEntries.
        this.owner.swapEntries((T3.U_2) this.entries.take(this.index).$plus$plus(this.entries.drop_2(this.index + 1), T3.S_2.MODULE$.g()));
        return this.index;
    }

    @Override
    public final Object apply(Object section) {
        // Boxes the index because the generic map works on Objects.
        return BoxesRunTime.boxToInteger(this.removeEntry((Section)section));
    }
}
