/*
 * Links a navigation drawer's list to a pager of sections for one activity. The constructor finds
 * the list, drawer layout and pager by id and builds three reusable tasks. setup() then loads the
 * drawer items and attaches the click listener, the pager adapter and the page listener. Items
 * come from DrawerItems.buildItems, and each item's filtered sections, flattened in order, become
 * the pager's entries. This links rows and pages both ways: a row click selects its sections in
 * the pager, and a page change checks the row holding that page's section.
 */
package app.drawer;

import S3.D0_2;
import S3.H0_2;
import S3.V_2;
import S3.W_2;

import T3.S_2;
import T3.U_2;
import T3.e0_2;

import W3.L_2;

import android.content.Context;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.bundle.codec.UiHandlerOwner;

import j4.c_2;
import j4.j_2;
import scala.runtime.AbstractFunction2;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;

import logging.NotificationBus;

import res.Ids;

import runnable.Runnables;

import app.pager.FragmentSectionAdapter;
import app.pager.Section;
import app.pager.TinyFragmentAdapter;

import ui.drawer.ActionModeActivity;
import ui.drawer.DrawerToggle;

import widget.ItemClickListeners;

public class NavigationDrawerController {
    /**
     * Cast to Context, AppCompatActivity and UiHandlerOwner here, and to FragmentActivity in the
     * pager adapter, so the activity must be all of these for those paths to run without
     * ClassCastException.
     */
    public final ActionModeActivity activity;

    private final Context context;
    /**
     * Only refreshItems replaces this, and only when the rebuilt list is not equal to the current
     * one. The starting value is what the first refresh compares against.
     */
    private U_2<DrawerListElement> items = (U_2) H0_2.MODULE$.a().a(L_2.MODULE$);

    private final DrawerAdapter menuAdapter;
    public DrawerAdapter getMenuAdapter() { return this.menuAdapter; }
    public U_2<DrawerListElement> getItems() { return this.items; }
    private void setItems( final U_2<DrawerListElement> x$1) { this.items = x$1; }
    private final ListView listView;
    /**
     * Built once in the constructor, so every post of the same action reuses one Runnable.
     */
    private final Runnable refreshTask;
    private final Runnable closeDrawerTask;
    private final Runnable titleUpdateTask;

    public void closeActionMode() {
        activity.finishActionMode();
    }

    private final SwipelessViewPager pager;
    private final FragmentSectionAdapter pagerAdapter;
    /**
     * Created lazily by getToggle, because NavigationDrawerToggle reads the drawer layout from
     * this controller in its constructor.
     */
    private DrawerToggle drawerToggle;
    private volatile boolean drawerToggleReady;

    // Creates the drawer toggle on first access.
    private DrawerToggle getDrawerToggle() {
        // The flag is read again under the lock, so only one toggle is ever built. It is set after
        // the toggle, so the unlocked read in getToggle never returns null once the flag is true.
        synchronized(this) {
            if(!drawerToggleReady) { drawerToggle = new NavigationDrawerToggle(this); drawerToggleReady = true; } BoxedUnit unit = BoxedUnit.UNIT;
        }
        return drawerToggle;
    }

    private final DrawerLayout drawerLayout;
    public DrawerLayout getDrawerLayout() { return this.drawerLayout; }
    public DrawerToggle getToggle() {
        return drawerToggleReady ? drawerToggle : getDrawerToggle();
    }

    public Context getContext() { return this.context; }
    public ListView getListView() { return this.listView; }
    public SwipelessViewPager getPager() { return this.pager; }
    public FragmentSectionAdapter getPagerAdapter() { return this.pagerAdapter; }
    public Runnable getRefreshTask() { return this.refreshTask; }
    public Runnable getCloseDrawerTask() { return this.closeDrawerTask; }
    public Runnable getTitleUpdateTask() { return this.titleUpdateTask; }

    public NavigationDrawerController(final ActionModeActivity activity) {
        this.activity = activity;
        this.context = (Context)activity;

        this.menuAdapter = new DrawerAdapter(this.getContext());
        // The findViewById results are cast without null checks, so a layout missing one of these
        // ids leaves that field null.
        this.listView = (ListView) ((AppCompatActivity) activity).findViewById(Ids.drawerList);
        this.drawerLayout = (DrawerLayout) ((AppCompatActivity) activity).findViewById(Ids.drawerLayout);
        this.pager = (SwipelessViewPager) ((AppCompatActivity) activity).findViewById(Ids.pager);
        this.pagerAdapter = new EntryPagerAdapter(this);

        Runnables runnables = Runnables.MODULE$;
        // Each local action class adapts a no-argument function for Runnables.fromFunction.
        // apply() and invoke() both end in apply$mcV$sp, which does the work and returns unit.
        final class RefreshItemsAction extends c_2 implements Serializable {
            public final void invoke() {
                this.apply$mcV$sp();
            }

            @Override
            public final Object apply() {
                this.invoke();
                return BoxedUnit.UNIT;
            }

            @Override
            public void apply$mcV$sp() {
                NavigationDrawerController.this.refreshItems();
            }
        }


        this.refreshTask = runnables.fromFunction(new RefreshItemsAction());


        final class CloseDrawerAction extends c_2 implements Serializable {
            public final void invoke() {
                this.apply$mcV$sp();
            }

            @Override
            public final Object apply() {
                this.invoke();
                return BoxedUnit.UNIT;
            }

            @Override
            public void apply$mcV$sp() {
                NavigationDrawerController.this.closeDrawer();
            }
        }


        this.closeDrawerTask = runnables.fromFunction(new CloseDrawerAction());

        final class UpdateTitleAction extends c_2 implements Serializable {
            public final void invoke() {
                this.apply$mcV$sp();
            }

            @Override
            public final Object apply() {
                this.invoke();
                return BoxedUnit.UNIT;
            }

            @Override
            public void apply$mcV$sp() {
                // The toggle is fetched through getToggle, so the first title update may also
                // create it. The argument is the toggle's own default value.
                NavigationDrawerController.this.getToggle().updateActionBarTitle(NavigationDrawerController.this.getToggle().updateActionBarTitle$default$1());
            }
        }


        this.titleUpdateTask = runnables.fromFunction(new UpdateTitleAction());
    }


    public void closeDrawer() {
        // closeDrawers() runs only when isDrawerOpen(8388611) returns true. Otherwise the call does nothing.
        if( getDrawerLayout().isDrawerOpen(8388611) ) {
            getDrawerLayout().closeDrawers();
        }

    }

    public boolean selectEntry( final Section newEntry) {
        // Returns the adapter's answer. onItemClick uses it to test each section of the clicked
        // row.
        return this.getPagerAdapter().setCurrentEntry(this.getPager(), newEntry);

    }

    public void setup() {
        // Items are loaded first, so the list has rows before row 0 is checked and the pager has
        // entries before it gets its adapter.
        this.refreshItems();

        final class ItemClickFunction extends AbstractFunction2 implements Serializable {
            @Override
            public final Object apply(final Object view, final Object index) {
                this.click((AdapterView) view, BoxesRunTime.unboxToInt(index));
                return BoxedUnit.UNIT;
            }

            public final void click(final AdapterView<?> view, final int index) { NavigationDrawerController.this.onItemClick(view, index); }
        }

        // The click function unboxes the Scala Integer position and forwards it to onItemClick.
        this.getListView().setOnItemClickListener(ItemClickListeners.MODULE$.fromFunction(new ItemClickFunction()));
        // Row 0 starts checked, before any page change has run.
        this.getListView().setItemChecked(0, true);

        this.getPager().setAdapter(((PagerAdapter)this.getPagerAdapter()));
        // Replaces any earlier page listener with one that keeps the checked row and the title in
        // step with the pager.
        this.getPager().setOnPageChangeListener(new PageChangeListener());
    }

    public void onItemClick( final AdapterView<?> clickedView, final int position) {
        // Callback handed to b(...) after w(...) has run SelectEntryPredicate over the clicked
        // row's sections. Each call refreshes the options menu, checks the clicked row and closes
        // the drawer holding the clicked view.
        final class ItemSelectedCallback extends j_2 implements Serializable {
            private final AdapterView view;

            private final int position;

            public ItemSelectedCallback(final AdapterView view, final int position) {
                this.view = view;
                this.position = position;
            }

            @Override
            public final Object apply_2(final Object entry) {
                this.onSelected((Section) entry);
                return BoxedUnit.UNIT;
            }

            public final void onSelected(final Section entry) {
                ((AppCompatActivity) NavigationDrawerController.this.activity).supportInvalidateOptionsMenu();
                ((ListView)this.view).setItemChecked(this.position, true);
                NavigationDrawerController.this.getDrawerLayout().closeDrawer(this.view);
            }
        }


        // Testing a section calls selectEntry, which moves the pager, so this predicate has a side
        // effect.
        final class SelectEntryPredicate extends j_2 implements Serializable {
            @Override
            public final Object apply_2(final Object entry) {
                return BoxesRunTime.boxToBoolean(this.apply((Section) entry));
            }

            public final boolean apply(final Section entry) {
                return NavigationDrawerController.this.selectEntry(entry);
            }
        }

        ((DrawerListElement) this.getMenuAdapter().getItem(position)).filteredItems().w(new SelectEntryPredicate()).b(new ItemSelectedCallback(clickedView, position));
    }

    /**
     * Posts the shared closeDrawerTask to the activity's UI handler. The delay goes straight to
     * Handler.postDelayed, which counts milliseconds, so 300 closes the drawer about 300 ms later.
     */
    public void postDelayedDrawerClose(final int delay) {
        final class PostCloseDrawer extends j_2 implements Serializable {
            private final int delay;

            public PostCloseDrawer(final int delay) {
                this.delay = delay;
            }

            @Override
            public final Object apply_2(final Object u) {
                return BoxesRunTime.boxToBoolean(this.post((Handler) u));
            }

            public final boolean post(final Handler u) {
                return u.postDelayed(NavigationDrawerController.this.getCloseDrawerTask(), this.delay);
            }
        }


        ((UiHandlerOwner) this.activity).getUiHandler().foreach(new PostCloseDrawer(delay));
    }

    public int getRefreshDelay( ) {
        return 1000;
    }

    public void refreshItems() {
        // Rebuilt on every call and compared with equals, so a freshly built but equal list causes
        // no UI work.
        U_2<DrawerListElement> newItems = DrawerItems.MODULE$.buildItems(this.getContext());
        U_2<DrawerListElement> oldItems = this.getItems();
        // Null-safe comparison: two null lists count as unchanged.
        final boolean itemsUnchanged = oldItems == null ? newItems == null : oldItems.equals(newItems);


        if(!itemsUnchanged) {
            NotificationBus.of(this.activity);
            // Items are replaced before the pager swap, because the swap reads them back through
            // getItems.
            this.setItems(newItems);
            // Turns each item's filtered sections into the collection that flatMap joins in item
            // order. For example, items A{s1} and B{s2,s3} give the pager entries s1, s2, s3.
            final class FilteredItemsFunction extends j_2<DrawerListElement, e0_2<Section>> implements Serializable {
                public FilteredItemsFunction(final NavigationDrawerController controller) {
                }

                @Override
                public final e0_2<Section> apply_2(final DrawerListElement entry) {
                    return W_2.MODULE$.b(entry.filteredItems());
                }


            }

            // The pager shows the sections of all drawer items.
            ((TinyFragmentAdapter)this.getPagerAdapter()).swapEntries(this.getItems().flatMap(new FilteredItemsFunction(this), S_2.MODULE$.g()));


            // Raises the offscreen limit to the page count so the ViewPager keeps every page
            // alive. For example, a limit of 1 with 4 pages becomes 4. The limit is never lowered
            // when the item list shrinks.
            if(this.getPager().getOffscreenPageLimit() < this.getPagerAdapter().getCount()) {
                this.getPager().setOffscreenPageLimit(this.getPagerAdapter().getCount());
            }

            // The list is detached while the menu adapter is cleared and refilled, and is
            // reattached only after every item has been added.
            this.getListView().setAdapter(null);
            this.getMenuAdapter().clear();

            final class AddToMenuFunction extends j_2 implements Serializable {
                @Override
                public final Object apply_2(final Object item) {
                    this.add((DrawerListElement) item);
                    return BoxedUnit.UNIT;
                }

                public final void add(final DrawerListElement item) {
                    NavigationDrawerController.this.getMenuAdapter().add(item);
                }
            }


            this.getItems().foreach(new AddToMenuFunction());


            this.getListView().setAdapter(this.getMenuAdapter());

        }
    }


    /**
     * An inner (non-static) class, so it reaches its controller through getOwner.
     */
    public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        public NavigationDrawerController getOwner() { return NavigationDrawerController.this; }

        @Override
        public void onPageSelected( final int pageIdx) {
            // Any open action mode is finished first, on every page change.
            this.getOwner().closeActionMode();

            final class PostTitleUpdate extends j_2 implements Serializable {

                @Override
                public final Object apply_2(final Object uiHandler) {
                    return BoxesRunTime.boxToBoolean(this.post((Handler) uiHandler));
                }

                public final boolean post(final Handler uiHandler) {
                    // The title update runs 50 ms later instead of at once. getContentTitle then
                    // reads whichever page is current at that moment.
                    return uiHandler.postDelayed(PageChangeListener.this.getOwner().getTitleUpdateTask(), 50L);
                }

            }


            ((UiHandlerOwner) this.getOwner().activity).getUiHandler().foreach(new PostTitleUpdate());

            final class CheckListItemFunction extends j_2 implements Serializable {

                @Override
                public final Object apply_2(final Object selection) {
                    this.check((D0_2) selection);
                    return BoxedUnit.UNIT;
                }

                public final void check(final D0_2<Section, Object> selection) {
                    // A null pair throws scala.MatchError instead of being read.
                    if(selection == null) {
                        throw new scala.MatchError(selection);
                    }
                    // The value from i() is used as the list row to check.
                    final int index = selection.i();
                    PageChangeListener.this.getOwner().getListView().setItemChecked(index, true);
                    BoxedUnit unit = BoxedUnit.UNIT;
                }
            }



            // Lets through only selections whose i() is zero or more, so setItemChecked never
            // receives a negative row.
            final class ValidIndexPredicate extends j_2 implements Serializable {

                public ValidIndexPredicate(final PageChangeListener listener) {  }

                @Override
                public final Object apply_2(final Object selection) {
                    return BoxesRunTime.boxToBoolean(this.test((D0_2) selection));
                }

                public final boolean test(final D0_2<Section, Object> selection) {
                    if(selection == null) {
                        throw new scala.MatchError(selection);
                    }
                    return selection.i() >= 0;
                }
            }


            // Check the drawer item that holds the selected page's section.
            ((V_2)((TinyFragmentAdapter)this.getOwner().getPagerAdapter()).entries().lift().apply_2(BoxesRunTime.boxToInteger(pageIdx)))
                    .r(new SelectionMapper(this)).w(new ValidIndexPredicate(this)).b(new CheckListItemFunction());

        }
    }

}
