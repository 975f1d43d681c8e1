/*
 * When applied generically, casts the argument to Section and returns that section's id boxed as
 * an Integer; a non-Section argument raises ClassCastException.
 */
package app.webpages;

import app.pager.Section;
import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class PageIdSelector extends j_2 implements Serializable {

  public PageIdSelector(WebMaster $outer) {
  }

  public final int pageId(Section s) {
    return s.id();
  }

  @Override
  public final Object apply_2(Object v1) {
    return BoxesRunTime.boxToInteger(pageId((Section)v1));
  }
}
