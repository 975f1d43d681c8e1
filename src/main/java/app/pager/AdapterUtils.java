/*
 * Static helpers holding shared SectionPagerAdapter behaviour, each taking the adapter as $this.
 * They count and build entries, derive item ids, map a fragment back to its entry position, and
 * locate and select entries. They also track the current primary fragment in the adapter's stored
 * optional value.
 */
package app.pager;

import S3.T_2;
import S3.V_2;
import S3.u0_2;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cast.TypeCast;
import cast.MainLooperHelper;

public abstract class AdapterUtils {
    public static void clearPrimaryItem(SectionPagerAdapter $this) {
        // Stores T_2.MODULE$, the same empty value indexOfEntry returns for a missing entry, so a
        // later getPrimaryItem reports no fragment.
        $this.jp$co$ixnerex$toolbox$scala$app$ImmutableFragmentAdapter$BasePagerAdapter$$mCurrentPrimaryItem_$eq((V_2) T_2.MODULE$);
    }

    public static int countEntries(SectionPagerAdapter $this) {
        return $this.entries().length();
    }

    public static V_2 getPrimaryItem(SectionPagerAdapter $this) {
        return $this.jp$co$ixnerex$toolbox$scala$app$ImmutableFragmentAdapter$BasePagerAdapter$$mCurrentPrimaryItem();
    }

    public static Fragment getEntry(SectionPagerAdapter $this, int position) {
        // Indexes entries directly and asks the Section to build its Fragment; unlike getItemIdAt
        // there is no lifted lookup here.
        return ((Section) $this.entries().apply(position)).apply();
    }

    public static long getItemIdAt(SectionPagerAdapter $this, int position) {
        // Lifting turns entries into an optional lookup, so an out-of-range position reaches
        // countIds as an empty value instead of failing at indexing.
        return SectionCounter.MODULE$.countIds((V_2) $this.entries().lift().apply_2(scala.runtime.BoxesRunTime.boxToInteger(position)));
    }

    public static int getPositionOf(SectionPagerAdapter $this, Object itm) {
        // The item is cast to Fragment, and MountEntry maps the fragment's arguments to an entry
        // index. If either step yields nothing, PositionNone supplies -2.
        return scala.runtime.BoxesRunTime.unboxToInt(TypeCast.MODULE$.wrap(itm).as(i4.e_2.MODULE$.r(Fragment.class), MainLooperHelper.MODULE$.defaultRule()).m(new MountEntry($this)).p(new PositionNone($this)));
    }

    public static V_2 indexOfEntry(SectionPagerAdapter $this, Object entry) {
        // indexOf gives -1 for an entry not in the list, so any negative result becomes the empty
        // value rather than an index.
        int idx = $this.entries().indexOf(entry);
        if (idx < 0) {
            return T_2.MODULE$;
        }
        return new u0_2<>(scala.runtime.BoxesRunTime.boxToInteger(idx));
    }

    public static boolean selectEntry(SectionPagerAdapter $this, ViewPager pager, Object entry) {
        // SelectPageAction runs only when optIndexOf found an index; the pager then scrolls to
        // that position.
        return $this.optIndexOf(entry).r(new SelectPageAction($this, pager)).q();
    }

    public static void setPrimaryItemOf(SectionPagerAdapter $this, ViewGroup container, int position, Object obj) {
        // The superclass call runs first so its own primary-item handling is done before the cast
        // result, empty when obj is not a Fragment, replaces the stored item.
        $this.jp$co$ixnerex$toolbox$scala$app$ImmutableFragmentAdapter$BasePagerAdapter$$super$setPrimaryItem(container, position, obj);
        $this.jp$co$ixnerex$toolbox$scala$app$ImmutableFragmentAdapter$BasePagerAdapter$$mCurrentPrimaryItem_$eq(TypeCast.MODULE$.wrap(obj).as(i4.e_2.MODULE$.r(Fragment.class), MainLooperHelper.MODULE$.defaultRule()));
    }
}
