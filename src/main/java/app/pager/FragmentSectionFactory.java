/*
 * create builds a new FragmentSectionPager on each call; init does nothing.
 */
package app.pager;

import androidx.fragment.app.FragmentPagerAdapter;

public abstract class FragmentSectionFactory {
    public static FragmentPagerAdapter create(FragmentSectionAdapter $this) {
        return new FragmentSectionPager($this);
    }

    public static void init(FragmentSectionAdapter $this) {
    }
}
