/*
 * A receiver for page titles keyed by index, with two nested contracts. TitleListener covers title
 * callbacks for each WebView. PagerAdapterMixin holds the state TitleReceiverKt needs: an
 * id-to-title map, a refresh runner, a UI handler and the fallback title.
 */
package app.webpages;

import S3.V_2;
import W3.D_2;
import android.webkit.WebView;
import app.pager.Section;
import app.pager.SectionPagerAdapter;
import app.bundle.codec.UiHandlerOwner;

/*
 * ページのタイトルを受け取るレシーバーインターフェース
 *
 */
public interface TitleReceiver {
  public void onReceivedTitle(int index, String title);
  
  public static interface TitleListener {
	    public void onTitle(WebView w, String title);
	  }

  public static interface PagerAdapterMixin<A extends Section> extends SectionPagerAdapter<A>, TitleReceiver, UiHandlerOwner {
    public V_2<String> getReceivedTitle(int index);
    public D_2<Object, String> idToTitle();
    public void idToTitle_$eq(D_2<Object, String> m);

    public void setNotifyDataSetChangedRunner(Runnable r);
    public Runnable notifyDataSetChangedRunner();
    
    /**
     * PageTitleFallback calls this for the fallback used by getPageTitle2.
     */
    public CharSequence getPageTitleSuper(final int index);
  }
}
