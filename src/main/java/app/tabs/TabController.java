/*
 * Builds the tab host's screen: a pager whose pages are the registry's visible tabs, under a tab
 * strip. The constructor copies the visible tabs into the adapter once, so later changes in the
 * registry are not seen. The caller inflates the layout and sets it as the activity's content,
 * then calls bindViews before getPager or selectTab, which need the pager it finds. The adapter
 * records the page the pager last made primary, for callers that need the shown fragment.
 */
package app.tabs;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;

import java.util.ArrayList;
import java.util.List;

import app.R;
import app.storage.Tab;
import app.storage.TabRegistry;

import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;

import scala.Option;
import scala.Option$;
import scala.collection.Iterator;

/**
 * The tab host's screen: a pager of the visible tabs (TabRegistry) under a tab strip.
 */
public class TabController {
    private final FragmentActivity activity;
    private final TabPagerAdapter pagerAdapter;
    /**
     * Null until bindViews finds it in the activity's content.
     */
    private SwipelessViewPager pager;

    public TabController(FragmentActivity activity) {
        this.activity = activity;
        this.pagerAdapter = new TabPagerAdapter(activity);
    }

    public int getLayoutId() {
        return R.layout.tab_activity;
    }

    public View createLayout(int layoutId) {
        // Inflated with no parent, so the view is not attached; it must be set as the activity's
        // content for bindViews to find the pager and strip.
        return this.activity.getLayoutInflater().inflate(layoutId, null);
    }

    /**
     * Needs the layout to be the activity's content.
     */
    public void bindViews() {
        this.pager = (SwipelessViewPager) this.activity.findViewById(R.id.pager);
        PagerTabStrip strip = (PagerTabStrip) this.activity.findViewById(R.id.pager_tab_strip);
        strip.setTabIndicatorColorResource(R.color.tab_indicator);
        this.pager.setAdapter(this.pagerAdapter);
        // Every tab stays loaded, as in the drawer host.
        this.pager.setOffscreenPageLimit(Math.max(1, this.pagerAdapter.getCount()));
    }

    public SwipelessViewPager getPager() {
        return this.pager;
    }

    public TabPagerAdapter getPagerAdapter() {
        return this.pagerAdapter;
    }

    /**
     * False when the tab is not shown.
     */
    public boolean selectTab(Tab tab) {
        // indexOf compares with the tabs' equals; a tab missing from the adapter's copy gives -1,
        // and the pager stays on its page.
        int index = this.pagerAdapter.indexOf(tab);
        if (index < 0) {
            return false;
        }
        // The pager is null until bindViews has run.
        this.pager.setCurrentItem(index);
        return true;
    }

    public static final class TabPagerAdapter extends FragmentPagerAdapter {
        private final FragmentActivity activity;
        /**
         * Filled once in the constructor. getCount, getItem and getPageTitle all index this list,
         * so positions follow the registry's order at that time.
         */
        private final List<Tab> tabs = new ArrayList<Tab>();
        private Option<Fragment> currentPrimaryItem = Option$.MODULE$.empty();

        TabPagerAdapter(FragmentActivity activity) {
            super(activity.getSupportFragmentManager());
            this.activity = activity;
            // Copies the visible tabs in the registry's iteration order.
            Iterator<Tab> visible = TabRegistry.MODULE$.getVisibleTabs().seq().iterator();
            while (visible.hasNext()) {
                this.tabs.add(visible.next());
            }
        }

        public int indexOf(Tab tab) {
            return this.tabs.indexOf(tab);
        }

        @Override
        public Fragment getItem(int position) {
            // Makes a new fragment from the tab on each call; FragmentPagerAdapter calls this only
            // when it keeps no fragment for the position.
            return this.tabs.get(position).apply();
        }

        @Override
        public int getCount() {
            return this.tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.activity.getString(this.tabs.get(position).getTitleResId());
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Option.apply turns a null object into None. The cast holds because the pager's items
            // are the fragments that getItem returned.
            this.currentPrimaryItem = Option$.MODULE$.apply((Fragment) object);
        }

        /**
         * The page shown, None before the pager has shown one.
         */
        public Option<Fragment> getCurrentPrimaryItem() {
            return this.currentPrimaryItem;
        }
    }
}
