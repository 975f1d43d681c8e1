/*
 * Maps a pager section to a pair of that section and an index for PageChangeListener. The index
 * comes from indexWhere over the controller's items with EntryEqualityMatcher, so an item counts
 * only if its filtered sections hold this exact section object.
 */
package app.drawer;

import S3.D0_2;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

import app.pager.Section;

// Pairs a section with the index of the drawer item that holds it.
public final class SelectionMapper extends j_2<Section, D0_2<Section, Object>> implements Serializable {

    @Override
    public final D0_2<Section, Object> apply_2(final Section entry) {
        // For example, items A{s1} and B{s2,s3} with entry s3 give 1.
        int index = pageChangeListener.getOwner().getItems().indexWhere(new EntryEqualityMatcher(this, entry));

        return new D0_2<>(entry, BoxesRunTime.boxToInteger(index));
    }

    private final NavigationDrawerController.PageChangeListener pageChangeListener;
    public SelectionMapper( final NavigationDrawerController.PageChangeListener pageChangeListener) { this.pageChangeListener = pageChangeListener; }
}
