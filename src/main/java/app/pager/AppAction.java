/*
 * Marks a section pager adapter over type A; it adds no members of its own.
 */
package app.pager;

public interface AppAction<A extends Section> extends SectionPagerAdapter<A> {
}
