/*
 * Reference test used by EntryEqualityMatcher: a section matches only when it is the very object
 * in the matcher's entry field, so an equal but distinct section does not match.
 */
package app.drawer;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class EntryEqualityPredicate extends j_2<Object, Object> implements Serializable {
    private final EntryEqualityMatcher matcher;

    @Override
    public final Object apply_2(final Object entry) {
        return BoxesRunTime.boxToBoolean(matchesEntry(entry));
    }

    public final boolean matchesEntry(final Object entry) {
        return this.matcher.entry == entry;
    }

    public EntryEqualityPredicate(final EntryEqualityMatcher m) {
        this.matcher = m;
    }
}
