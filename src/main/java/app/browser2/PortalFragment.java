/*
 * Fragment that shows portal web pages in a swipeless view pager. Most lifecycle callbacks are
 * handed to HostHelper, PortalHelper, SwipeFragmentHelper and TrackingHelper, while bridge methods
 * give those helpers the Fragment superclass behavior. The page controller and swipe setting are
 * created lazily under a lock, and initFlags records which of them exist. On resume the fragment
 * compares the portal keys it loaded with those now in storage. When they differ it rebuilds the
 * pages through the WebMaster and moves the pager to the portal index from StorageReader.
 */
package app.browser2;

import scala.Option;
import S3.V_2;
import T3.i1_2;
import core.Pair2;
import core.PairOps;
import core.RangeOps;
import S3.z0_2;
import core.StringNames;
import collection.ItemList;
import collection.ListFactory;
import generic.PagerQuery;
import immutable.EmptyList;
import immutable.ImmutableMap;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.io.Serializable;

import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;
import logging.NotificationBus;
import ui.drawer.OptionsMenuSupport;
import res.Drawables;
import res.Ids;
import runtime.AbstractMapFunction;
import runtime.ActivityStarter;
import runtime.UnitValue;
import app.storage.PagerHelper;
import storage.StorageEntry;
import storage.StorageReader;
import app.storage.SwipeFragmentHelper;
import app.storage.SwipePageSetting;
import tracking.TrackingHelper;
import tracking.TrackingHelperHost;
import app.deeplink.PagerFragment;
import app.deeplink.PagerLoaderFactory;
import app.deeplink.UrlLoader;
import app.webpages.HostHelper;
import app.webpages.WebMaster;
import app.webpages.WebMaster2;

public class PortalFragment extends Fragment
        implements PortalScreen, TrackingHelperHost, PagerFragment {

    /**
     * PortalHelper.initScope sets this during construction.
     */
    private NotificationBus scope;
    /**
     * It starts as an empty list, so the first onResume finds a difference whenever storage holds
     * any portals. Only loadPages replaces it.
     */
    private ItemList<StorageEntry> portals;
    // Bit 1: controller created, bit 2: swipe setting created.
    private volatile byte initFlags;
    private PortalPageController controller;
    private V_2<SwipePageSetting> swipeSetting;

    public PortalFragment() {
        HostHelper.noOp(this);
        OptionsMenuSupport.init(this);
        PagerHelper.init(this);
        SwipeFragmentHelper.init(this);
        PortalHelper.initScope(this);
        TrackingHelper.attach(this);
        PagerLoaderFactory.prepare(this);
        portals = (ItemList<StorageEntry>) (ItemList) EmptyList.MODULE$;
    }

    /**
     * Callers test the bit without the lock, and this method tests it again under the lock, so the
     * setting is built once. The bit is set after the field is assigned and initFlags is volatile,
     * so a thread that sees the bit set also sees the field.
     */
    private V_2 ensureSwipeSetting() {
        synchronized (this) {
            if ((byte) (initFlags & 2) == 0) {
                swipeSetting = PagerHelper.toSettings(this);
                initFlags |= 2;
            }
            UnitValue unit = UnitValue.VALUE;
        }
        return swipeSetting;
    }

    /**
     * This uses the same double-checked pattern as ensureSwipeSetting, with bit 1, so only one
     * PortalPageController is ever created per fragment.
     */
    private PortalPageController ensureController() {
        synchronized (this) {
            if ((byte) (initFlags & 1) == 0) {
                controller = new PortalPageController();
                initFlags |= 1;
            }
            UnitValue unit = UnitValue.VALUE;
        }
        return controller;
    }

    private ItemList<StorageEntry> getPortals() {
        return portals;
    }

    /**
     * Reduces entries to their keys, so onResume compares portal lists by key alone.
     */
    private ItemList<String> mapNames(ItemList<StorageEntry> entries) {
        final class EntryKeyMapper extends AbstractMapFunction<StorageEntry, String> implements Serializable {
            public EntryKeyMapper(PortalFragment owner) { }

            @Override
            public final String apply(StorageEntry entry) {
                return entry.key();
            }
        }
        return entries.map(new EntryKeyMapper(this), ListFactory.MODULE$.builder());
    }

    /**
     * This and the other bridge methods call a Fragment superclass method directly. They let
     * helper code reach base behavior that this class's own lifecycle overrides replace with
     * helper calls.
     */
    @Override
    public void onDestroyView2() {
        super.onDestroy();
    }

    @Override
    public void setScope(NotificationBus scope) {
        this.scope = scope;
    }

    @Override
    public i1_2<Object> menuItems() {
        // The menu settings come from PortalHelper.loadSettings, which holds just the reload
        // setting id.
        return T3.WrappedSeq.of(PortalHelper.loadSettings(this));
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setVisibleBase(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        OptionsMenuSupport.onCreateSupport(this, savedInstanceState);
    }

    @Override
    public void onAttach2(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void superOnCreate(Bundle outState) {
        HostHelper.createHost(this, outState);
    }

    @Override
    public void stopTracking() {
        SwipeFragmentHelper.showFragment(this);
    }

    @Override
    public void onHide() {
        super.onPause();
    }

    @Override
    public void superOnCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public UrlLoader getUrlLoader() {
        return PagerLoaderFactory.createLoader(this);
    }

    @Override
    public V_2<SwipePageSetting> getSwipePageSetting() {
        // Once bit 2 is set this skips the lock and returns the cached setting.
        if ((byte) (initFlags & 2) == 0) {
            return ensureSwipeSetting();
        }
        return swipeSetting;
    }

    @Override
    public V_2<SwipelessViewPager> getSwipelessViewPager() {
        return V_2.of(PortalHelper.findViewPager(this));
    }

    @Override
    public boolean selectMenuItem(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Resources getPagerResources() {
        return HostHelper.getHostResources(this);
    }

    @Override
    public void onActivityCreated2(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public PortalPageController getAdapter() {
        // Once bit 1 is set this skips the lock and returns the existing controller.
        if ((byte) (initFlags & 1) == 0) {
            return ensureController();
        }
        return controller;
    }

    public void setPortals(ItemList<StorageEntry> portals) {
        this.portals = portals;
    }

    @Override
    public boolean handledBySuper(i1_2<Object> settings) {
        return OptionsMenuSupport.hasOverlay(this, T3.WrappedSeq.of(settings));
    }

    /**
     * The index is looked up from the portals that are currently loaded. If it is 2, for example,
     * every pager in the adapter's page stack gets setCurrentItem(2); a negative index leaves the
     * pager unchanged.
     */
    public void selectCurrentPage() {
        int index = StorageReader.MODULE$.indexOfPortal(getPortals());
        if (index >= 0) {
            final class PageSelector extends AbstractMapFunction implements Serializable {
                private final int index;

                public PageSelector(PortalFragment owner, int index) {
                    this.index = index;
                }

                @Override
                public final Object apply(Object page) {
                    select((ViewPager) page);
                    return UnitValue.VALUE;
                }

                public final void select(ViewPager pager) {
                    pager.setCurrentItem(index);
                }
            }
            getAdapter().getPageStack().foreach(new PageSelector(this, index));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the superclass, so the pager shows the stored portal once the activity
        // exists.
        selectCurrentPage();
    }

    @Override
    public void onAttach(Activity activity) {
        HostHelper.attachHost(this, activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PortalHelper.onCreateState(this, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        OptionsMenuSupport.onCreateOptionsMenu(this, menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return PortalHelper.inflateView(this, inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        HostHelper.destroyHost(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return PortalHelper.handleMenuSelection(this, menuItem);
    }

    @Override
    public void onPause() {
        SwipeFragmentHelper.hideFragment(this);
    }

    @Override
    public void onResume() {
        TrackingHelper.resume(this);

        // For example, loaded keys [a, b] against stored keys [a, b, c] differ, so the pages are
        // rebuilt.
        ItemList<String> names = mapNames(getPortals());
        ItemList<String> names2 = mapNames(StorageReader.MODULE$.readPortals(getActivity()));

        // Reload the pages when the stored portal list has changed.
        if (names == null ? names2 != null : !names.equals(names2)) {
            final class PortalLoaderAction extends AbstractMapFunction implements Serializable {
                public PortalLoaderAction() {
                }

                @Override
                public final Object apply(Object mysuper) {
                    load((WebMaster) mysuper);
                    return UnitValue.VALUE;
                }

                public final void load(WebMaster webMaster) {
                    // Clearing first keeps the new pages from being appended to the old ones.
                    // selectCurrentPage comes last because loadPages updates the portal list that
                    // the index is computed from.
                    getAdapter().clearEntries();
                    getAdapter().loadPages(webMaster);
                    selectCurrentPage();
                }
            }

            // If no WebMaster is found, nothing reloads and portals keeps its old value, so the
            // next onResume tries again.
            WebMaster2.MODULE$
                .findWebMaster(getActivity())
                .foreach(new PortalLoaderAction());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        HostHelper.activityCreatedHost(this, outState);
    }

    @Override
    public void detachHandler() {
        TrackingHelper.detach(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        TrackingHelper.setVisibility(this, isVisibleToUser);
    }

    @Override
    public void onShow() {
        super.onResume();
    }

    /**
     * This inner controller reads its owner's activity and portal list. Every instance shares the
     * one "Portal" section name, and the start page comes from Drawables.portalStart.
     */
    public class PortalPageController extends PortalScreen.PortalControllerBase {
        private static z0_2 sectionName = StringNames.MODULE$.of("Portal");
        private final int startPage;
        private final z0_2 section;

        private int getStartPage() {
            return startPage;
        }

        public PortalFragment getOwner() { return PortalFragment.this; }

        public PortalPageController() {
            super(PortalFragment.this);
            startPage = Drawables.portalStart;
            section = sectionName;
        }

        @Override
        public z0_2 name() {
            return section;
        }

        @Override
        public void loadPages(WebMaster webMaster) {
            ItemList<StorageEntry> portals = StorageReader.MODULE$.readPortals(getOwner().getActivity());
            if (portals.isEmpty()) {
                addNewPage(getStartPage(), webMaster);
            }
            else {
                final class PortalLoader extends AbstractMapFunction implements Serializable {
                    private final WebMaster webMaster;

                    public PortalLoader(WebMaster webMaster) {
                        this.webMaster = webMaster;
                    }

                    @Override
                    public final Object apply(Object param) {
                        load((StorageEntry) param);
                        return UnitValue.VALUE;
                    }

                    public final void load(StorageEntry portal) {
                        addNamedPage(portal.pageName(), webMaster);
                    }
                }
                portals.foreach(new PortalLoader(webMaster));
            }
            getOwner().setPortals(portals);
        }

        @Override
        public boolean handleMenuItem(int itemId) {
            if (itemId == Ids.portalHome) {
                selectPage(getStartPage());
                return true;
            }
            Pair2[] pairs = new Pair2[1];
            RangeOps rangeOps = RangeOps.MODULE$;
            PagerQuery query = rangeOps.pagerQuery();
            pairs[0] = PairOps.MODULE$.pair(rangeOps.single(ActivityStarter.ofInt(Ids.browserPortal)), ActivityStarter.ofInt(getStartPage()));
            return restoreEntry(itemId, W3.WrappedMap.of((ImmutableMap) query.run(rangeOps.list(pairs))));
        }
    }
}
