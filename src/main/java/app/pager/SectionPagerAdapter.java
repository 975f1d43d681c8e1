/*
 * Contract of a pager adapter over a sequence of Section entries, whose shared behaviour
 * AdapterUtils supplies as static helpers that take the adapter. The entries back the count and
 * item ids. A stored optional primary fragment is read and written through the mangled accessors,
 * and optIndexOf and setCurrentEntry locate and select entries.
 */
package app.pager;

import S3.V_2;

import T3.U_2;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public interface SectionPagerAdapter<A extends Section> {
    U_2<A> entries();

    int getCount();

    V_2<Fragment> getCurrentPrimaryItem();

    long getItemId(int i);

    // Accessors and super call generated for the Scala trait
    V_2<Fragment> jp$co$ixnerex$toolbox$scala$app$ImmutableFragmentAdapter$BasePagerAdapter$$mCurrentPrimaryItem();

    <B> V_2<Object> optIndexOf(B b);

    /**
     * Setter for the stored primary fragment; AdapterUtils sets it to the empty value when
     * clearing and to the cast result in setPrimaryItemOf.
     */
    void jp$co$ixnerex$toolbox$scala$app$ImmutableFragmentAdapter$BasePagerAdapter$$mCurrentPrimaryItem_$eq(V_2<Fragment> option);

    <B> boolean setCurrentEntry(ViewPager viewPager, B b);

    /**
     * Reaches the superclass setPrimaryItem; setPrimaryItemOf calls it before recording the new
     * primary fragment.
     */
    void jp$co$ixnerex$toolbox$scala$app$ImmutableFragmentAdapter$BasePagerAdapter$$super$setPrimaryItem(ViewGroup viewGroup, int i, Object obj);
}
