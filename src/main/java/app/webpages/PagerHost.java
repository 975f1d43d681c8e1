/*
 * Contract for a fragment that hosts a ViewPager of web pages, plus the classes that drive it.
 * PagerAdapterBase is the page operator: it owns a FragmentPagerAdapterImpl as its entry store,
 * forwards most page work to PageOperatorKt, and adds pages through the activity's WebMaster,
 * titling each new section from a string resource. PagerObserver reacts to data set changes by
 * showing or hiding a view and setting the action bar title, depending on whether exactly one page
 * exists. PageChangeListener invalidates the options menu when a page is selected. Each nested
 * class casts its host to Fragment to reach views and the activity.
 */
package app.webpages;

import S3.V_2;
import S3.W_2;
import T3.i1_2;
import W3.D_2;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import app.pager.FragmentSectionAdapter;
import app.pager.Section;
import app.pager.TinyFragmentAdapter;
import ui.VisibilityCodes;
import cast.MainLooperHelper;
import cast.TypeCast;

import java.io.Serializable;

/**
 * Interface for components that host a viewpager.
 */
public interface PagerHost
{

	/**
	 * HostHelper.attachHost calls this before resetting the WebMaster's operator. The other three
	 * hooks are likewise run first by their HostHelper counterparts.
	 */
	void onAttach2(final Activity context);

	void onActivityCreated2(final Bundle savedInstanceState);

	void onDestroyView2();

	void onCreate2(final Bundle savedInstanceState);


	/**
	 * Returns this host's page operator.
	 */
	PageOperator getAdapter();

	/**
	 * newCreator resolves title string resource IDs against these resources.
	 */
	public Resources getPagerResources();

	/**
	 * Base page operator whose entries are kept in a {@link FragmentPagerAdapterImpl}.
	 */
	public static abstract class PagerAdapterBase
	implements	PageOperator
	{
		public PagerAdapterBase(final PagerHost host, final int position)
		{
			this.host = host;
			this.position = position;
			// PageOperatorKt.initialize runs before entries is assigned, so getEntryStore returns
			// null if it is called during that initialization.
			PageOperatorKt.initialize(this);
			this.entries = new FragmentPagerAdapterImpl(this);
		}

		/**
		 * The host of this pager.
		 */
		public final PagerHost host;

		/**
		 * View ID of the pager.
		 */
		public final int position;

		@Override
		public FragmentSectionAdapter<Section> getEntryStore()
		{
			return this.entries;
		}
		private final FragmentSectionAdapter<Section> entries;

		@Override
		public i1_2<Section> getPendingPages()
		{
			return PageOperatorKt.getEntries(this);
		}

		@Override
		public void setPendingPages(final i1_2<Section> newval)
		{
			PageOperatorKt.addAllPages(this, newval);
		}

		@Override
		public V_2<ViewPager> getPageStack()
		{
			// Takes the host fragment's current view and maps it with PagerViewFinder, which looks
			// up the child whose ID is this operator's position field.
			return W_2.MODULE$.a(((Fragment) getHost()).getView())
					.m(new PagerViewFinder(this));
		}

		@Override
		public boolean hasPage(final Section fragment)
		{
			return PageOperatorKt.containsPage(this, fragment);
		}

		@Override
		public WebView createViewFor(final Section e, final Context context)
		{
			return PageOperatorKt.openPage(this, e, context);
		}

		@Override
		public String getStorageKey()
		{
			return PageOperatorKt.entriesKey(this);
		}

		@Override
		public int addPage(final Section fragment)
		{
			return PageOperatorKt.addPage(this, fragment);
		}

		@Override
		public V_2<WebView> findPageView(final Section fragment)
		{
			return PageOperatorKt.findPage(this, fragment);
		}

		@Override
		public void removePage(Section fragment)
		{
			PageOperatorKt.removePage(this, fragment);
		}

		public void addNamedPage(final String key, final WebMaster webWins)
		{
			// Here key is stored as the literal title, not as a resource ID. The section is
			// appended straight to the entry store.
			final Section item = webWins.newCreator();
			webWins.homepages().setTitle(item, key);
			((TinyFragmentAdapter) getEntryStore()).addItem(item);
		}

		public void selectPage(final int position)
		{
			// The parameter position shadows the view-ID field and is used as a title resource ID.
			// With zero or one entries, for example a count of 1, another page is added through
			// the WebMaster. refreshPages2 runs in every case.
			if (getEntryStore().getCount() <= 1) {
				WebMaster2.MODULE$.findWebMaster(((Fragment) getHost()).getActivity())
				.foreach(new ItemAdder(this, position));
			}
			refreshPages2();
		}

		public void refreshPages2()
		{
			PageOperatorKt.removeExtraPages(this);
		}

		@Override
		public void refreshPages()
		{
			// Flushes queued fragment transactions so pages that were just added or removed exist
			// immediately.
			getEntryStore().fragmentManager().executePendingTransactions();
		}

		public boolean restoreEntry(final int position, final D_2<Object,Object> params)
		{
			// The position parameter shadows the field. A stored value for it goes to
			// ItemFragmentLoader, which adds a page titled by that resource ID.
			final V_2<Object> entry = params.get(scala.runtime.BoxesRunTime.boxToInteger(position));
			entry.foreach(new ItemFragmentLoader(this));
			return entry.q();
		}

		public void addNewPage(final int index, final WebMaster webWins)
		{
			((TinyFragmentAdapter) getEntryStore()).addItem(newCreator(index, webWins));
		}

		public V_2<Object> loadItem(final int index)
		{
			// Maps the activity's WebMaster with ItemIdMapper, which adds a section titled by
			// resource index and yields addPage's int.
			return WebMaster2.MODULE$.findWebMaster(((Fragment) getHost()).getActivity())
					.r(new ItemIdMapper(this, index));
		}

		@Override
		public i1_2<WebView> getPageViews()
		{
			return pageViews;
		}

		@Override
		public void setPageViews(final i1_2<WebView> pageViews)
		{
			this.pageViews = pageViews;
		}
		private i1_2<WebView> pageViews;

		/**
		 * Returns the host of this pager.
		 */
		public PagerHost getHost()
		{
			return this.host;
		}

		public void clearEntries()
		{
			PageOperatorKt.clearPages(this);
		}

		/**
		 * Builds a new section titled by the string resource {@code index}.
		 */
		public Section newCreator(final int index, final WebMaster webWins)
		{
			final Section fragment = webWins.newCreator();
			webWins.homepages().setTitleFromResource(fragment, index, getHost().getPagerResources());
			return fragment;
		}
	}

	/**
	 * Observer of the entry store. Every change or invalidation reruns refresh, which reads the
	 * page count again.
	 */
	public static class PagerObserver
	extends DataSetObserver
	{
		public PagerObserver(PagerHost host, int pageId, int pageIndex)
		{
			this.host = host;
			this.pageId = pageId;
			this.pageIndex = pageIndex;
		}
		public final PagerHost host;
		public final int pageId; // view shown only while there are several pages
		public final int pageIndex; // action bar title resource used while there are several pages
		public PagerHost getHost()
		{
			return this.host;
		}
		@Override
		public void onChanged()
		{
			refresh();
		}
		@Override
		public void onInvalidated()
		{
			refresh();
		}
		public V_2<View> buildPageView()
		{
			return W_2.MODULE$.a(((Fragment) getHost()).getView())
					.r(new ViewFinder(this));
		}
		public void refresh()
		{
			final FragmentSectionAdapter<Section> pages = getHost().getAdapter().getEntryStore();
			// Only a count of exactly 1 counts as single. With 0 or 2 or more entries, the
			// several-pages behavior described on pageId and pageIndex applies.
			final boolean singlePage = (pages.getCount() == 1);
			class VisibilityUpdater
				extends j4.j_2
				implements	Serializable
			{
				VisibilityUpdater(boolean singlePage)
				{
					this.singlePage = singlePage;
				}
				@Override
				public final Object apply_2(final Object view)
				{
					apply((View) view);
					return scala.runtime.BoxedUnit.UNIT;
				}
				public final void apply(final View view)
				{
					view.setVisibility(VisibilityCodes.MODULE$.of(!singlePage));
				}
				private final boolean singlePage;
			}
			buildPageView()
			.foreach(new VisibilityUpdater(singlePage));
			// Resolves the host's activity as an AppCompatActivity on the main looper before
			// ActionBarTitleUpdater touches its action bar.
			TypeCast.MODULE$
			.of(((Fragment) getHost()).getActivity())
			.resolve(i4.e_2.MODULE$.r(AppCompatActivity.class), MainLooperHelper.MODULE$.mainLooper())
			.foreach(new ActionBarTitleUpdater(this, pages, singlePage));
		}
	}

	/**
	 * Invalidates the options menu when a page is selected.
	 */
	public static class PageChangeListener
	extends ViewPager.SimpleOnPageChangeListener
	{
		public PageChangeListener(final PagerHost host)
		{
			this.host = host;
		}
		public PagerHost getHost()
		{
			return this.host;
		}
		public final PagerHost host;

		@Override
		public void onPageSelected(final int i)
		{
			class MenuInvalidator
				extends j4.j_2
				implements	Serializable
			{
				@Override
				public final Object apply_2(final Object activity)
				{
					apply((FragmentActivity) activity);
					return scala.runtime.BoxedUnit.UNIT;
				}
				public final void apply(final FragmentActivity activity)
				{
					activity.supportInvalidateOptionsMenu();
				}
			}
			// The host activity is passed to MenuInvalidator, which calls
			// supportInvalidateOptionsMenu so the menu is rebuilt for the newly selected page.
			W_2.MODULE$
			.a(((Fragment) getHost()).getActivity())
			.foreach(new MenuInvalidator());
		}
	}

}
