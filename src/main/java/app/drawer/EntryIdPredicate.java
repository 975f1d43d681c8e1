/*
 * Same id test as EntryIdMatcher, used by EntryTitleFinder.isDefinedAt. Both must keep the same
 * rule so isDefinedAt agrees with the elements that applyOrElse returns a label for.
 */
package app.drawer;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

import app.pager.Section;

public final class EntryIdPredicate extends j_2 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final EntryTitleFinder finder;

    @Override
    public final Object apply_2(final Object entry) {
        return BoxesRunTime.boxToBoolean(this.apply((Section) entry));
    }

    public final boolean apply(final Section entry) {
        return entry.id() == this.finder.entryId;
    }

    public EntryIdPredicate(final EntryTitleFinder finder) {
        this.finder = finder;
    }
}
