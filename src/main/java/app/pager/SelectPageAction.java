/*
 * Side-effect function that unboxes a page index, moves the stored ViewPager to it with smooth
 * scrolling enabled, and returns Unit. AdapterUtils.selectEntry applies it to an entry's found
 * index.
 */
package app.pager;

import androidx.viewpager.widget.ViewPager;

import java.io.Serializable;

public final class SelectPageAction extends j4.h_2 implements Serializable {
    private final ViewPager pager;

    public SelectPageAction(SectionPagerAdapter adapter, ViewPager pager2) {
        this.pager = pager2;
    }

    @Override
    public final Object apply_2(Object v1) {
        selectPage(scala.runtime.BoxesRunTime.unboxToInt(v1));
        return scala.runtime.BoxedUnit.UNIT;
    }

    @Override
    public void apply$mcVI$sp(int pos) {
        this.pager.setCurrentItem(pos, true);
    }

    public final void selectPage(int pos) {
        apply$mcVI$sp(pos);
    }
}
