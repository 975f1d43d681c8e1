package app.pager;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import S3.z0_2;

/**
 * Pager adapter that forwards its page calls to an internal adapter.
 */
public interface ProxyPagerAdapter<A extends Section> extends MutableSectionAdapter<A> {
    /**
     * Section whose pages are shown. FragmentSectionPager copies it once at construction.
     */
    z0_2 sectionName();

    /** The internal adapter the page calls are forwarded to. */
    androidx.fragment.app.FragmentPagerAdapter internal();

    /**
     * Super {@code setPrimaryItem} accessor.
     *
     * @param containerView Host
     * @param position      page position
     * @param item          page object
     */
    void jp$co$ixnerex$toolbox$scala$app$MutableFragmentAdapter$ProxyPagerAdapter$$super$setPrimaryItem(ViewGroup containerView, int position, Object item);

    /**
     * Manager passed to the internal FragmentPagerAdapter's constructor.
     */
    FragmentManager fragmentManager();
}
