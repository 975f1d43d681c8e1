/*
 * Wraps a PageOperator as a one-argument function that adds the Section it is given to the
 * operator's entry store and returns addItem's int.
 */
package app.webpages;

import app.pager.Section;
import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

/*
 * 各セクションページの追加
 *
 */
public final class AddPage extends j_2 implements Serializable {
  private final PageOperator PageOperator;

  public AddPage(PageOperator pageOperator) {
    if (pageOperator == null) {
      throw new NullPointerException();
    }
    super();
    this.PageOperator = pageOperator;
  }

  public final int addItem2(Section s) {
    return PageOperator.getEntryStore().addItem(s);
  }

  @Override
  public final Object apply_2(Object v1) {
    // Casts the argument to Section, so any other type raises ClassCastException; the int is boxed
    // to Integer for generic callers.
    return BoxesRunTime.boxToInteger(addItem2((Section)v1));
  }
}
