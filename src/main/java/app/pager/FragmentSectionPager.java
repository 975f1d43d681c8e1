/*
 * Fragment pager whose page count and fragments come from SectionRegistry through
 * SectionPagerHelper, looked up by the section name taken from the adapter.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import S3.z0_2;

public final class FragmentSectionPager
extends FragmentPagerAdapter
implements SectionHost {
    private final z0_2 sectionName;

    public FragmentSectionPager(FragmentSectionAdapter adapter) {
        super(adapter.fragmentManager());
        SectionPagerHelper.attach(this);
        // The name is read only once, here, so a later change to the adapter's sectionName() is
        // not seen by this pager.
        this.sectionName = adapter.sectionName();
    }

    @Override
    public int getCount() {
        return SectionPagerHelper.count(this);
    }

    @Override
    public Fragment getItem(int position) {
        return SectionPagerHelper.createFragment(this, position);
    }

    @Override
    public z0_2 sectionName() {
        return this.sectionName;
    }
}
