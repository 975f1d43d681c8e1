/*
 * Pager adapter that turns the controller's sections into pages. Almost every PagerAdapter and
 * trait call is forwarded to static helpers in AdapterUtils, ProxyPagerDelegate and
 * TinyAdapterDelegate, which read and write this object's state through the long mangled accessor
 * methods. Fragments come from an inner FragmentPagerAdapter made lazily by
 * FragmentSectionFactory, and the fragment manager comes from the controller's activity. Page
 * titles are looked up in the controller's current drawer items each time they are asked for.
 */
package app.drawer;

import S3.V_2;
import S3.b0_2;
import S3.z0_2;

import T3.U_2;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import scala.runtime.BoxedUnit;

import app.pager.AdapterUtils;
import app.pager.AutoSectionImpl;
import app.pager.FragmentSectionAdapter;
import app.pager.FragmentSectionFactory;
import app.pager.ProxyPagerDelegate;
import app.pager.Section;
import app.pager.TinyAdapterDelegate;
import app.pager.TinyFragmentAdapter;

public final class EntryPagerAdapter extends PagerAdapter implements FragmentSectionAdapter<Section>, TinyFragmentAdapter<Section> {
    /**
     * Written only inside initInternal, after internalInstance is set. Because it is volatile,
     * internal() can read it without a lock, and once it reads true it also sees the instance.
     */
    private volatile boolean internalReady;
    private FragmentPagerAdapter internalInstance;

    private final NavigationDrawerController controller;
    public EntryPagerAdapter(final NavigationDrawerController controller) {
        this.controller = controller;
        // These helper init calls run before sectionName is assigned on the constructor's last
        // line, so sectionName() returns null while they run.
        AdapterUtils.clearPrimaryItem(this);
        ProxyPagerDelegate.init(this); FragmentSectionFactory.init(this); TinyAdapterDelegate.initEntries(this);
        this.sectionName = AutoSectionImpl.MODULE$.getSectionName();
    }

    // Creates the internal instance on first access.
    private FragmentPagerAdapter initInternal() {
        // The flag is checked again under the lock, so two threads that both saw false in
        // internal() still create only one FragmentPagerAdapter.
        synchronized(this) {
            if( !this.internalReady ) {
                this.internalInstance = FragmentSectionFactory.create(this);
                // Set after the instance, so a reader that sees true never gets a null instance.
                this.internalReady = true;
            }
            BoxedUnit unit = BoxedUnit.UNIT;
        }
        return this.internalInstance;
    }

    @Override
    public FragmentPagerAdapter internal() {
        // Fast path that takes no lock once the instance exists.
        return this.internalReady ? this.internalInstance : initInternal();
    }
    /**
     * Entry lists and the current primary fragment are held here for the helper delegates, which
     * reach them only through the mangled getters and setters below.
     */
    private U_2<Section> mEntries;
    private U_2<Section> mBefore;
    private V_2<Fragment> mCurrentPrimaryItem;

    @Override
    public V_2<Fragment> jp$co$ixnerex$toolbox$scala$app$ImmutableFragmentAdapter$BasePagerAdapter$$mCurrentPrimaryItem() { return this.mCurrentPrimaryItem; }
    @Override
    public void jp$co$ixnerex$toolbox$scala$app$ImmutableFragmentAdapter$BasePagerAdapter$$mCurrentPrimaryItem_$eq( final V_2<Fragment> x$1) { this.mCurrentPrimaryItem = x$1; }
    /**
     * The two super-setPrimaryItem hooks differ: the ImmutableFragmentAdapter one calls
     * PagerAdapter.setPrimaryItem directly, while the MutableFragmentAdapter one is routed to
     * AdapterUtils.setPrimaryItemOf.
     */
    @Override
    public void jp$co$ixnerex$toolbox$scala$app$ImmutableFragmentAdapter$BasePagerAdapter$$super$setPrimaryItem( final ViewGroup container, final int position, final Object object) { super.setPrimaryItem(container, position, object); }
    @Override
    public void jp$co$ixnerex$toolbox$scala$app$MutableFragmentAdapter$ProxyPagerAdapter$$super$setPrimaryItem( final ViewGroup container, final int position, final Object object) { AdapterUtils.setPrimaryItemOf(this, container, position, object); }
    @Override
    public void jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mEntries_$eq( final U_2<Section> x$1) { this.mEntries = x$1; }
    @Override
    public U_2<Section> jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mEntries() { return this.mEntries; }
    @Override
    public U_2<Section> jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mBefore() { return this.mBefore; }
    @Override
    public void jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mBefore_$eq( final U_2<Section> x$1) { this.mBefore = x$1; }

    @Override
    public int addItem( final Section item) {
        return TinyAdapterDelegate.addEntry(this, item);
    }

    @Override
    public void destroyItem( final ViewGroup container, final int position, final Object obj) {
        ProxyPagerDelegate.destroyItem2(this, container, position, obj);
    }

    @Override
    public U_2<Section> entries() {
        return TinyAdapterDelegate.entries(this);
    }

    @Override
    public void finishUpdate( final ViewGroup container) {
        ProxyPagerDelegate.finishUpdate2(this, container);
    }

    @Override
    public int getCount() {
        return AdapterUtils.countEntries(this);
    }

    @Override
    public V_2<Fragment> getCurrentPrimaryItem() {
        return AdapterUtils.getPrimaryItem(this);
    }

    public Fragment getItem( final int position) {
        return AdapterUtils.getEntry(this, position);
    }

    @Override
    public long getItemId( final int position) {
        return AdapterUtils.getItemIdAt(this, position);
    }

    @Override
    public int getItemPosition( final Object obj) {
        return AdapterUtils.getPositionOf(this, obj);
    }

    // The title is the label of the drawer item that holds the section.
    @Override
    public CharSequence getPageTitle( final int position) {
        // Reads the section at this position from entries(); its id is the key for the drawer
        // lookup.
        int id = ((Section) entries().apply(position)).id();
        // collectFirst hands each drawer element to EntryTitleFinder. For example, a page whose
        // section has id 9, held by the element labelled Mail, gets the title Mail. If no element
        // holds id 9, the t(...) call decides the result.
        return this.controller.getItems().collectFirst(new EntryTitleFinder(this, id)).t(b0_2.MODULE$.k());
    }

    @Override
    public int justRemovedItemId( final int position) {
        return TinyAdapterDelegate.sectionIdBefore(this, position);
    }

    @Override
    public Object instantiateItem( final ViewGroup container, final int position) {
        return ProxyPagerDelegate.instantiateItem2(this, container, position);
    }

    @Override
    public boolean isViewFromObject( final View view, final Object obj) {
        return ProxyPagerDelegate.isViewFromObject2(this, view, obj);
    }

    @Override
    public FragmentManager fragmentManager() {
        // Throws ClassCastException if the controller's activity is not a FragmentActivity. The
        // manager returned is that activity's support fragment manager.
        return ((FragmentActivity) this.controller.activity).getSupportFragmentManager();
    }

    @Override
    public <B> V_2<Object> optIndexOf( final B entry) {
        return  AdapterUtils.indexOfEntry(this, entry);
    }

    @Override
    public V_2<Object> removeAt( final int position) {
        return V_2.of(TinyAdapterDelegate.removeSectionAt(this, position));
    }

    public V_2<Object> removeItem( final Section item) {
        return V_2.of(TinyAdapterDelegate.removeSection(this, item));
    }

    @Override
    public void restoreState( final Parcelable parcelable, final ClassLoader loader) {
        ProxyPagerDelegate.restoreState2(this, parcelable, loader);
    }

    @Override
    public Parcelable saveState() {
        return ProxyPagerDelegate.saveState2(this);
    }

    /**
     * Assigned once at the end of the constructor from AutoSectionImpl and not changed afterwards.
     */
    private final z0_2 sectionName;
    @Override
    public z0_2 sectionName( ) {
        return this.sectionName;
    }

    @Override
    public <B> boolean setCurrentEntry( final ViewPager view, final B entry) {
        // Called through the controller's selectEntry with its pager. The boolean returned is what
        // the drawer click path uses to test each section of a row.
        return AdapterUtils.selectEntry(this, view, entry);
    }

    @Override
    public void setPrimaryItem( final ViewGroup container, final int position, final Object obj) {
        ProxyPagerDelegate.setPrimaryItem2(this, container, position, obj);
    }

    @Override
    public void startUpdate( final ViewGroup container) {
        ProxyPagerDelegate.startUpdate2(this, container);
    }

    @Override
    public U_2<Section> swapEntries( final U_2<Section> newEntries) {
        // Called by the controller's refreshItems with the flattened sections of all drawer items,
        // each time the item list changes.
        return TinyAdapterDelegate.updateEntries(this, newEntries);
    }
}
