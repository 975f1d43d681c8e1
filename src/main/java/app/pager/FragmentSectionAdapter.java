/*
 * Marker for a proxy pager adapter that FragmentSectionFactory wraps in a FragmentSectionPager.
 */
package app.pager;

public interface FragmentSectionAdapter<A extends Section> extends ProxyPagerAdapter<A> {
}
