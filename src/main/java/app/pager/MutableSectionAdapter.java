/*
 * Section pager adapter that can add items and remove them by position.
 */
package app.pager;

import scala.Option;

public interface MutableSectionAdapter<A extends Section> extends SectionPagerAdapter<A> {
    int addItem(A item);

    Option<Object> removeAt(int position);

    int justRemovedItemId(int position);
}
