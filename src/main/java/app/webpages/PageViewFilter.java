/*
 * A predicate over WebViews that is true when the view's creatorId equals the captured Section's
 * id; findPage feeds it to indexWhere.
 */
package app.webpages;

import android.webkit.WebView;

import app.pager.CreatorIdentified;
import app.pager.Section;
import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class PageViewFilter extends j_2 implements Serializable {
  private final Section page;

  public PageViewFilter(PageOperator $outer, Section page) {
    this.page = page;
     super();}

  public final boolean matchesCreator(WebView view) {
    // Every view checked must implement CreatorIdentified, or the cast throws ClassCastException.
    return ((CreatorIdentified) view).creatorId() == page.id();
  }

  @Override
  public final Object apply_2(Object v1) {
    return BoxesRunTime.boxToBoolean(matchesCreator((WebView)v1));
  }
}
