/*
 * Removes the entry-store item at a given position, unboxing the Integer first, and wraps
 * removeAt's result with V_2.of; removePage applies it to the index from optIndexOf.
 */
package app.webpages;

import S3.V_2;
import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class RemoveOptionalPage extends j_2 implements Serializable {
  private final PageOperator PageOperator;

  public RemoveOptionalPage(PageOperator pageOperator) {
    if (pageOperator == null) {
      throw new NullPointerException();
    }
    super();
    this.PageOperator = pageOperator;
  }

  public final V_2<Object> removeAtIndex(int i) {
    return V_2.of(PageOperator.getEntryStore().removeAt(i));
  }

  @Override
  public final Object apply_2(Object v1) {
    return removeAtIndex(BoxesRunTime.unboxToInt(v1));
  }
}
