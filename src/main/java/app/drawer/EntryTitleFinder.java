/*
 * Finds the drawer element that holds a section with a given id, for
 * EntryPagerAdapter.getPageTitle. isDefinedAt and applyOrElse apply the same id test. On a match
 * applyOrElse returns the element's label; otherwise it returns what the fallback gives for that
 * element.
 */
package app.drawer;

import S3.C_2;

import j4.p_2;

import java.io.Serializable;

public final class EntryTitleFinder extends p_2<DrawerListElement, String> implements Serializable {
    public static final long serialVersionUID = 0L;
    public final int entryId;

    @Override
    public final <A1 extends DrawerListElement, B1> B1 applyOrElse(final A1 x1, final C_2<A1, B1> fallback) {
        return (B1) (x1.filteredItems().exists(new EntryIdMatcher(this)) ? x1.getLabel() : fallback.apply_2(x1));
    }

    @Override
    public final boolean isDefinedAt(final DrawerListElement x1) {
        return x1.filteredItems().exists(new EntryIdPredicate(this));
    }

    public EntryTitleFinder(final EntryPagerAdapter adapter, final int entryId) {
        this.entryId = entryId;
    }
}
