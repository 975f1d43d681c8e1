/*
 * A contract for an object that owns a set of section pages: an entry store of Sections, a
 * matching list of WebViews, pending pages, a storage key and the pager given by getPageStack. The
 * static helpers in PageOperatorKt drive these accessors.
 */
package app.webpages;

import android.content.Context;
import android.webkit.WebView;
import androidx.viewpager.widget.ViewPager;
import app.pager.FragmentSectionAdapter;
import app.pager.Section;
import S3.V_2;
import S3.z0_2;
import T3.i1_2;

public interface PageOperator {

	  WebView createViewAt(int position, Context context);
	  i1_2<WebView> getPageViews();
	  FragmentSectionAdapter<Section> getEntryStore();
	  i1_2<Section> getPendingPages();
	  String getStorageKey();
	  void setPendingPages(i1_2<Section> pages);
	  void setPageViews(i1_2<WebView> views);
	  boolean hasPage(Section page);
	  WebView createViewFor(Section page, Context context);
	  V_2<WebView> findPageView(Section page);
	  int addPage(Section page);
	  void removePage(Section page);
	  z0_2 name();
	  V_2<ViewPager> getPageStack();
	  void refreshPages();

	}
