/*
 * Static default behaviour for PageOperator, which keeps two lists: the entry store of Sections
 * and the page-view list of WebViews. openPage builds a view, puts it into the view list, adds the
 * section to the entry store and refreshes. findPage locates a view by its creator id and pairs it
 * with a MovePage that can drop it again. The removal and clearing helpers only touch the entry
 * store, acting on a section's index, the pager's current item or position 0.
 */
package app.webpages;

import S3.T_2;
import S3.V_2;
import S3.b0_2;
import S3.u0_2;
import T3.g1_2;
import T3.i1_2;
import W3.L_2;
import X3.P0_2;
import android.content.Context;
import android.webkit.WebView;
import app.pager.Section;
import ops.LazyOptionFactory;

public abstract class PageOperatorKt {

	  
	  /*********************************************
	   *   ページの初期化
	   *
	   ********************************************/
	  public static void initialize(PageOperator self) {
	    // Replaces whatever page-view list was set before with the value built from L_2.MODULE$.
	    self.setPageViews((i1_2) g1_2.MODULE$.a(L_2.MODULE$));
	  }

	  /*********************************************
	   * ページをエントリーに加えて選択する
	   *
	   ********************************************/
	  public static int addPage(PageOperator self, Section page) {
	    int index = self.getEntryStore().addItem(page);
	    // The int from addItem is both returned and given to SelectPageAction, which sets it as
	    // the current item of the pager from getPageStack.
	    self.getPageStack().foreach(new SelectPageAction(self, index));
	    return index;
	  }

	  /*********************************************
	   * タブからページ情報を削除
	   *
	   ********************************************/
	  public static void removePage(PageOperator self, Section page) {
	    // RemoveOptionalPage removes the position reported by optIndexOf from the entry store; the
	    // page-view list is not changed here.
	    self.getEntryStore().optIndexOf(page).foreach(new RemoveOptionalPage(self));
	  }

	  /*****************************************************
	   * ページ用のWebViewを作成して登録する
	   *
	   *****************************************************/
	  public static WebView openPage(PageOperator self, Section page,
	      Context context) {
	    // page.id() is passed as the position argument, and findPage later matches views by this
	    // same id through creatorId.
	    WebView view = self.createViewAt(page.id(), context);
	    // The view enters the view list first, then addPage puts the section in the entry store,
	    // and refreshPages runs last with both updated.
	    self.setPageViews(self.getPageViews().$plus$colon(view, g1_2.MODULE$.g()));
	    self.addPage(page);
	    self.refreshPages();
	    return view;
	  }

	  /*****************************************************
	   * エントリー保存用のキーを返す
	   *
	   *****************************************************/
	  public static String entriesKey(PageOperator self) {
	    // Builds "PageOperator." + self.name().a() + ".entries"; if that middle string is "main",
	    // the key is "PageOperator.main.entries".
	    return new P0_2()
	      .p3("PageOperator.")
	      .p3(self.name().a())
	      .p3(".entries")
	      .toString();
	  }

	  /*****************************************************
	   * エントリースタックリストを返す
	   *
	   *****************************************************/
	  public static i1_2 getEntries(PageOperator self) {
	    return self.getEntryStore().entries();
	  }

	  /*****************************************************
	   * このページがエントリーされているかどうかを返す
	   *
	   *****************************************************/
	  public static boolean containsPage(PageOperator self, Section page) {
	    // Any non-negative result from indexOf counts as the page being present.
	    return self.getEntryStore().entries().indexOf(page) >= 0;
	  }

	  // ページのWebViewと、それを一覧から外す処理を組にして返す
	  public static V_2 findPage(PageOperator self, final Section page) {
	    // PageViewFilter matches a view whose creatorId equals page.id(), so views are found by
	    // the id openPage created them with, not by their list position.
	    int index = self.getPageViews().indexWhere(
	        new PageViewFilter(self, page));
	    // With no matching view, T_2.MODULE$ is returned instead of a pair.
	    if (index < 0)
	      return T_2.MODULE$;
	    // Pairs the view at the found index, held in a u0_2, with a MovePage built for the same
	    // index, so applying the second part removes this same view while the list is unchanged.
	    return LazyOptionFactory.MODULE$
	      .a(
	          new u0_2<WebView>(
	            self.getPageViews().apply(index)),
	          new MovePage(self, index));
	  }

	  public static void clearPages(PageOperator self) {
	    // Removes position 0 each time until getCount() reaches 0, so every entry goes even though
	    // later ones shift down; the page-view list is left as it is.
	    while (self.getEntryStore().getCount() > 0)
	      self.getEntryStore().removeAt(0);
	  }
	  public static void removeExtraPages(PageOperator self) {
	    // Only acts with two or more entries, so this method never removes the last one; each call
	    // removes just the pager's current item.
	    if (1 < self.getEntryStore().getCount())
	      self.getPageStack().foreach(new RemoveCurrentPage(self));
	  }
	  public static void addAllPages(PageOperator self, i1_2<Section> items) {
	    b0_2.MODULE$.t(self.getEntryStore().getCount() == 0);
	    // AddPage calls addItem directly, so unlike addPage no pager selection happens for each
	    // item.
	    items.foreach(new AddPage(self));
	  }

	}
