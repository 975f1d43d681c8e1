/*
 * Sets the given ViewPager's current item to the index fixed at construction; addPage applies it
 * right after addItem returns that index.
 */
package app.webpages;

import androidx.viewpager.widget.ViewPager;
import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

/*
 * ページャーの表示ページを選択する
 *
 */
public final class SelectPageAction extends j_2 implements Serializable {
  private final int index;

  public SelectPageAction(PageOperator $outer, int index) {
    this.index = index;
     super();}

  public final void setCurrentItem(ViewPager p) {
    p.setCurrentItem(index);
  }

  @Override
  public final Object apply_2(Object v1) {
    setCurrentItem((ViewPager)v1);
    return BoxedUnit.UNIT;
  }
}
