/*
 * Matches a section whose id() equals the owning EntryTitleFinder's entryId. The finder uses it in
 * applyOrElse to decide whether to return a drawer element's label.
 */
package app.drawer;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

import app.pager.Section;

public final class EntryIdMatcher extends j_2 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final EntryTitleFinder finder;

    @Override
    public final Object apply_2(final Object entry) {
        return BoxesRunTime.boxToBoolean(this.apply((Section) entry));
    }

    public final boolean apply(final Section entry) {
        // For example, with entryId 7 a section of id 7 gives true and one of id 8 gives false.
        return entry.id() == this.finder.entryId;
    }

    public EntryIdMatcher(final EntryTitleFinder finder) {
        this.finder = finder;
    }
}
