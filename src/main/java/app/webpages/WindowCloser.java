/*
 * Function for closeWindowImpl that removes the found section from its operator with removePage;
 * apply casts the untyped arguments and returns BoxedUnit because only the removal matters.
 */
package app.webpages;

import app.pager.Section;

import java.io.Serializable;

public final class WindowCloser extends scala.runtime.AbstractFunction2 implements Serializable {
  public WindowCloser(final WebMaster master) {

  }

  public final void close(final PageOperator operator, final Section section) {
    operator.removePage(section);
  }

  @Override
  public final Object apply(final Object operator, final Object section) {
    this.close((PageOperator) operator, (Section) section);
    return scala.runtime.BoxedUnit.UNIT;
  }
}
