/*
 * Tests whether a drawer element's filtered sections hold one particular section object. It passes
 * filteredItems().exists a predicate that compares each section to the stored entry by reference.
 */
package app.drawer;

import S3.C_2;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

import app.pager.Section;

public final class EntryEqualityMatcher extends j_2 implements Serializable {
    public final Section entry;

    @Override
    public final Object apply_2(final Object element) {
        // The argument is cast to DrawerListElement, so any other type throws ClassCastException.
        return BoxesRunTime.boxToBoolean(this.containsEntry((DrawerListElement) element));
    }

    public final boolean containsEntry(final DrawerListElement element) {
        return element.filteredItems().exists((C_2<Section, Object>)(C_2)(new EntryEqualityPredicate(this)));
    }

    public EntryEqualityMatcher(final SelectionMapper mapper, final Section entry) {
        this.entry = entry;
    }
}
