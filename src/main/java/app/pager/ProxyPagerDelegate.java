/*
 * Forwards the page calls of a proxy adapter to its internal adapter; init does nothing. Item
 * creation and destruction turn the position into an id first, so the internal adapter's position
 * argument is really an item id. setPrimaryItem also runs the proxy's own inherited version.
 */
package app.pager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class ProxyPagerDelegate {
    public static void init(ProxyPagerAdapter $this) {
    }

    /**
     * Mirrors instantiateItem2: the internal adapter receives an id, here
     * justRemovedItemId(position), rather than the position.
     */
    public static void destroyItem2(ProxyPagerAdapter $this, ViewGroup containerView, int position, Object item) {
        ((PagerAdapter)$this.internal()).destroyItem(containerView, $this.justRemovedItemId(position), item);
    }

    public static void finishUpdate2(ProxyPagerAdapter $this, ViewGroup containerView) {
        ((PagerAdapter)$this.internal()).finishUpdate(containerView);
    }

    public static Object instantiateItem2(ProxyPagerAdapter $this, ViewGroup containerView, int position) {
        // getItemId returns a long, and the int cast drops its high bits, so ids must fit in an
        // int; for position 2 with item id 7, the internal adapter is asked for item 7.
        return ((PagerAdapter)$this.internal()).instantiateItem(containerView, (int)$this.getItemId(position));
    }

    public static boolean isViewFromObject2(ProxyPagerAdapter $this, View view, Object object) {
        return ((PagerAdapter)$this.internal()).isViewFromObject(view, object);
    }

    public static void restoreState2(ProxyPagerAdapter $this, Parcelable state, ClassLoader classLoader) {
        ((PagerAdapter)$this.internal()).restoreState(state, classLoader);
    }

    public static Parcelable saveState2(ProxyPagerAdapter $this) {
        return ((PagerAdapter)$this.internal()).saveState();
    }

    public static void setPrimaryItem2(ProxyPagerAdapter $this, ViewGroup containerView, int position, Object item) {
        // The proxy's inherited setPrimaryItem runs before the internal one, and both receive the
        // visible position.
        $this.jp$co$ixnerex$toolbox$scala$app$MutableFragmentAdapter$ProxyPagerAdapter$$super$setPrimaryItem(containerView, position, item);
        ((PagerAdapter)$this.internal()).setPrimaryItem(containerView, position, item);
    }

    public static void startUpdate2(ProxyPagerAdapter $this, ViewGroup containerView) {
        ((PagerAdapter)$this.internal()).startUpdate(containerView);
    }
}
