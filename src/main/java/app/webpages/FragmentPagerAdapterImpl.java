/*
 * Pager adapter that holds the sections of one PagerAdapterBase. It sends most PagerAdapter and
 * mixin calls to static helpers (AdapterUtils, ProxyPagerDelegate, TinyAdapterDelegate,
 * TitleReceiverKt), passing itself in. Those helpers keep their state in this object's fields
 * through the paired getter and _$eq setter methods: the entry lists, the current primary item,
 * the id-to-title map, the UI handler and the notify runner. Fragments are managed by the host
 * fragment's child fragment manager. An inner androidx FragmentPagerAdapter is built lazily on the
 * first internal() call.
 */
package app.webpages;

import S3.V_2;
import S3.z0_2;
import T3.U_2;
import W3.D_2;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import app.bundle.codec.MutableUiHandlerOwner;
import app.bundle.codec.UiHandlerInit;
import app.pager.AdapterUtils;
import app.pager.FragmentSectionAdapter;
import app.pager.FragmentSectionFactory;
import app.pager.ProxyPagerDelegate;
import app.pager.Section;
import app.pager.TinyAdapterDelegate;
import app.pager.TinyFragmentAdapter;

/**
 * Pager adapter holding the sections of a {@link PagerHost.PagerAdapterBase}.
 */
public final class FragmentPagerAdapterImpl
		extends PagerAdapter
		implements FragmentSectionAdapter<Section>,
		TinyFragmentAdapter<Section>,
		TitleReceiver.PagerAdapterMixin<Section>,
		MutableUiHandlerOwner
{
	/**
	 * The owning operator is stored first so the helper init calls can reach it through this
	 * object. name is assigned only after those calls, so sectionName() returns null if any of
	 * them reads it.
	 */
	public FragmentPagerAdapterImpl(final PagerHost.PagerAdapterBase adapter)
	{
		this.adapter = adapter;
		AdapterUtils.clearPrimaryItem(this);
		ProxyPagerDelegate.init(this);
		FragmentSectionFactory.init(this);
		TinyAdapterDelegate.initEntries(this);
		TitleReceiverKt.initTitles(this);
		UiHandlerInit.initUiHandler(this);
		this.name = WebMaster2.MODULE$.getLogger();
	}
	private final PagerHost.PagerAdapterBase adapter;

	@Override
	public FragmentManager fragmentManager()
	{
		// The host must be a Fragment, or this cast throws ClassCastException. Using the child
		// fragment manager nests the page fragments inside the host fragment.
		return ((Fragment) this.adapter.getHost()).getChildFragmentManager();
	}
	@Override
	public int addItem(final Section item)
	{
		return TinyAdapterDelegate.addEntry(this, item);
	}
	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object)
	{
		ProxyPagerDelegate.destroyItem2(this, container, position, object);
	}
	@Override
	public U_2<Section> entries()
	{
		return TinyAdapterDelegate.entries(this);
	}
	@Override
	public void finishUpdate(final ViewGroup container)
	{
		ProxyPagerDelegate.finishUpdate2(this, container);
	}
	@Override
	public int getCount()
	{
		return AdapterUtils.countEntries(this);
	}
	@Override
	public V_2<Fragment> getCurrentPrimaryItem()
	{
		return AdapterUtils.getPrimaryItem(this);
	}
	public Fragment getItem(final int position)
	{
		return AdapterUtils.getEntry(this, position);
	}
	@Override
	public long getItemId(final int position)
	{
		return AdapterUtils.getItemIdAt(this, position);
	}
	@Override
	public int getItemPosition(final Object object)
	{
		return AdapterUtils.getPositionOf(this, object);
	}
	@Override
	public CharSequence getPageTitle(final int position)
	{
		// Titles come from TitleReceiverKt, which has getPageTitleSuper to fall back on
		// PagerAdapter's own getPageTitle, whose default result is null.
		return TitleReceiverKt.getPageTitle2(this, position);
	}

	@Override
	public V_2<String> getReceivedTitle(int position)
	{
		return TitleReceiverKt.getTitleEntries(this, position);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position)
	{
		return ProxyPagerDelegate.instantiateItem2(this, container, position);
	}
	@Override
	public boolean isViewFromObject(final View view, final Object object)
	{
		return ProxyPagerDelegate.isViewFromObject2(this, view, object);
	}
	@Override
	public int justRemovedItemId(final int position)
	{
		return TinyAdapterDelegate.sectionIdBefore(this, position);
	}
	@Override
	public void onReceivedTitle(final int position, final String title)
	{
		TitleReceiverKt.receiveTitle(this, position, title);
	}
	@Override
	public <B> V_2<Object> optIndexOf(final B object)
	{
		return AdapterUtils.indexOfEntry(this, object);
	}
	@Override
	public <B> boolean setCurrentEntry(final ViewPager container, final B foundObject)
	{
		return AdapterUtils.selectEntry(this, container, foundObject);
	}
	@Override
	public void setPrimaryItem(final ViewGroup container, final int position, final Object object)
	{
		ProxyPagerDelegate.setPrimaryItem2(this, container, position, object);
	}
	@Override
	public void startUpdate(final ViewGroup container)
	{
		ProxyPagerDelegate.startUpdate2(this, container);
	}
	@Override
	public U_2<Section> swapEntries(final U_2<Section> items)
	{
		return TinyAdapterDelegate.updateEntries(this, items);
	}
	/**
	 * Backing field for the id-to-title map that TitleReceiverKt reads and replaces through
	 * idToTitle and idToTitle_$eq. It stays null until the setter is called.
	 */
	private D_2<Object,String> mId2title;
	@Override
	public D_2<Object,String> idToTitle()
	{
		return this.mId2title;
	}
	@Override
	public void idToTitle_$eq(final D_2<Object,String> newval)
	{
		this.mId2title = newval;
	}
	@Override
	public CharSequence getPageTitleSuper(final int position)
	{
		return super.getPageTitle(position);
	}
	/**
	 * Runnable stored and returned for the MutableUiHandlerOwner contract; it is null until
	 * setNotifyDataSetChangedRunner is called.
	 */
	private Runnable notifyDataSetChangedRunner;
	@Override
	public void setNotifyDataSetChangedRunner(Runnable r)
	{
		this.notifyDataSetChangedRunner = r;
	}
	@Override
	public Runnable notifyDataSetChangedRunner()
	{
		return this.notifyDataSetChangedRunner;
	}
	@Override
	public V_2<Fragment> jp$co$ixnerex$toolbox$scala$app$ImmutableFragmentAdapter$BasePagerAdapter$$mCurrentPrimaryItem()
	{
		return this.mCurrentPrimaryItem;
	}
	@Override
	public void jp$co$ixnerex$toolbox$scala$app$ImmutableFragmentAdapter$BasePagerAdapter$$mCurrentPrimaryItem_$eq(final V_2<Fragment> newval)
	{
		this.mCurrentPrimaryItem = newval;
	}
	/**
	 * Calls PagerAdapter's own setPrimaryItem and bypasses the override above. That override goes
	 * back through ProxyPagerDelegate and could loop.
	 */
	@Override
	public void jp$co$ixnerex$toolbox$scala$app$ImmutableFragmentAdapter$BasePagerAdapter$$super$setPrimaryItem(final ViewGroup container, final int position, final Object object)
	{
		super.setPrimaryItem(container, position, object);
	}
	/**
	 * The proxy variant of the super call goes to AdapterUtils.setPrimaryItemOf instead of
	 * PagerAdapter.
	 */
	@Override
	public void jp$co$ixnerex$toolbox$scala$app$MutableFragmentAdapter$ProxyPagerAdapter$$super$setPrimaryItem(final ViewGroup container, final int position, final Object object)
	{
		AdapterUtils.setPrimaryItemOf(this, container, position, object);
	}
	/**
	 * Fragment reported by getCurrentPrimaryItem, read and written by the helpers through the
	 * long-named accessors above.
	 */
	private V_2<Fragment> mCurrentPrimaryItem;
	/**
	 * Current section list owned by TinyAdapterDelegate. addItem, removeAt and swapEntries change
	 * it through the mEntries accessors.
	 */
	private U_2<Section> mEntries;
	@Override
	public U_2<Section> jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mEntries()
	{
		return this.mEntries;
	}
	@Override
	public void jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mEntries_$eq(final U_2<Section> newval)
	{
		this.mEntries = newval;
	}
	/**
	 * Second section list kept for TinyAdapterDelegate next to mEntries, read and written through
	 * the mBefore accessors.
	 */
	private U_2<Section> mBefore;
	@Override
	public U_2<Section> jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mBefore()
	{
		return this.mBefore;
	}
	@Override
	public void jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mBefore_$eq(final U_2<Section> newval)
	{
		this.mBefore = newval;
	}
	/**
	 * Despite its name this is a field. It holds the optional Handler set through setUiHandler.
	 */
	private scala.Option<Handler> getUiHandler;
	@Override
	public void setUiHandler(final scala.Option<Handler> handler)
	{
		this.getUiHandler = handler;
	}
	@Override
	public scala.Option<Handler> getUiHandler()
	{
		return this.getUiHandler;
	}
	@Override
	public scala.Option<Object> removeAt(final int index)
	{
		return V_2.of(TinyAdapterDelegate.removeSectionAt(this, index));
	}
	public scala.Option<Object> removeItem(final Section item)
	{
		return V_2.of(TinyAdapterDelegate.removeSection(this, item));
	}
	@Override
	public void restoreState(final Parcelable state, final ClassLoader loader)
	{
		ProxyPagerDelegate.restoreState2(this, state, loader);
	}
	@Override
	public Parcelable saveState()
	{
		return ProxyPagerDelegate.saveState2(this);
	}
	/**
	 * Logger taken from WebMaster2 at construction and returned by sectionName.
	 */
	private final z0_2 name;
	@Override
	public z0_2 sectionName()
	{
		return this.name;
	}
	@Override
	public androidx.fragment.app.FragmentPagerAdapter internal()
	{
		// Fast path without locking. initialized is volatile, so a thread that sees true also sees
		// the internalAdapter that was written before it.
		if (this.initialized)
			return this.internalAdapter;
		else
			return createInternal();
	}
	/**
	 * Creates the internal value once, on first use.
	 */
	private androidx.fragment.app.FragmentPagerAdapter createInternal()
	{
		synchronized (this) {
			// Rechecks under the lock so that FragmentSectionFactory.create runs only once, even
			// when two threads passed the unlocked check together.
			if (!this.initialized) {
				this.internalAdapter = FragmentSectionFactory.create(this);
				// The flag is set after the field assignment. Reversing the order could let
				// another thread see true while internalAdapter is still null.
				this.initialized = true;
			}
			scala.runtime.BoxedUnit u = scala.runtime.BoxedUnit.UNIT;
		}
		return this.internalAdapter;
	}
	private volatile boolean initialized;
	private androidx.fragment.app.FragmentPagerAdapter internalAdapter;
}
