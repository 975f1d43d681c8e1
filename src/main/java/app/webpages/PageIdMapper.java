/*
 * A function object that maps a Section to its id; getTitleEntries uses it to turn an entry into
 * the key of the title map.
 */
package app.webpages;

import app.pager.Section;
import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class PageIdMapper extends j_2 implements Serializable {

  public PageIdMapper(TitleReceiver.PagerAdapterMixin<Section> $outer) {
  }

  public final int pageId(Section s) {
    return s.id();
  }

  @Override
  public final Object apply_2(Object v1) {
    return BoxesRunTime.boxToInteger(pageId((Section)v1));
  }
}
