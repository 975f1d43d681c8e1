/*
 * A zero-argument action that calls notifyDataSetChanged on the adapter behind a
 * PagerAdapterMixin. initTitles wraps it in a Runnable that PostNotifyAction later posts to the UI
 * handler.
 */
package app.webpages;

import androidx.viewpager.widget.PagerAdapter;
import app.webpages.TitleReceiver.PagerAdapterMixin;
import j4.c_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public final class NotifyDataSetChangedAction extends c_2 implements Serializable {
  private final PagerAdapterMixin adapter;

  public NotifyDataSetChangedAction(PagerAdapterMixin pagerAdapterMixin) {
    if (pagerAdapterMixin == null) {
      throw new NullPointerException();
    }
    super();
    this.adapter = pagerAdapterMixin;
  }

  /**
   * invoke, apply and apply$mcV$sp all end in the same notifyDataSetChanged call; apply adds
   * BoxedUnit.UNIT for generic callers.
   */
  public final void invoke() {
    apply$mcV$sp();
  }

  @Override
  public final Object apply() {
    invoke();
    return BoxedUnit.UNIT;
  }

  /**
   * The cast requires the mixin instance to be a PagerAdapter as well, or a ClassCastException is
   * thrown.
   */
  @Override
  public void apply$mcV$sp() {
    ((PagerAdapter)adapter).notifyDataSetChanged();
  }
}
