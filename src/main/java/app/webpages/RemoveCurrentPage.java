/*
 * Given the ViewPager, it removes the entry-store item at the pager's current position and wraps
 * removeAt's result with V_2.of. removeExtraPages applies it.
 */
package app.webpages;

import S3.V_2;
import androidx.viewpager.widget.ViewPager;
import j4.j_2;

import java.io.Serializable;

public final class RemoveCurrentPage extends j_2<ViewPager, V_2<Object>> implements Serializable {
  private final PageOperator PageOperator;

  public RemoveCurrentPage(PageOperator pageOperator) {
    if (pageOperator == null) {
      throw new NullPointerException();
    }
    super();
    this.PageOperator = pageOperator;
  }

  @Override
  public final V_2<Object> apply_2(ViewPager p) {
    return V_2.of(PageOperator.getEntryStore().removeAt(p.getCurrentItem()));
  }
}
