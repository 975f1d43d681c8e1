/*
 * A deferred fallback for a page title: when applied, it asks the adapter for getPageTitleSuper at
 * the captured index. getPageTitle2 hands it to p on the received-title value.
 */
package app.webpages;

import app.webpages.TitleReceiver.PagerAdapterMixin;
import scala.runtime.AbstractFunction0;

import java.io.Serializable;

public final class PageTitleFallback extends AbstractFunction0<CharSequence> implements Serializable {
  private final PagerAdapterMixin adapter;
  private final int index;

  public PageTitleFallback(TitleReceiver.PagerAdapterMixin pagerAdapterMixin, int index) {
    if (pagerAdapterMixin == null) {
      throw new NullPointerException();
    }
    super();
    this.adapter = pagerAdapterMixin;
    this.index = index;
  }

  @Override
  public final CharSequence apply() {
    return adapter.getPageTitleSuper(index);
  }
}
