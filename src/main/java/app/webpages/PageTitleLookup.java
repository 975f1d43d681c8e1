package app.webpages;

import S3.V_2;
import W3.D_2;
import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class PageTitleLookup extends j_2 implements Serializable {
  private final D_2 idToTitle;

  public PageTitleLookup(TitleReceiver.PagerAdapterMixin pagerAdapterMixin, D_2 idToTitle) {
    this.idToTitle = idToTitle;
     super();}

  /**
   * The key is built with BoxesRunTime.boxToInteger, the same call receiveTitle uses when storing, so the keys match.
   */
  public final V_2<String> lookupTitle(int id) {
    return idToTitle.get(BoxesRunTime.boxToInteger(id));
  }

  @Override
  public final Object apply_2(Object v1) {
    return lookupTitle(BoxesRunTime.unboxToInt(v1));
  }
}
