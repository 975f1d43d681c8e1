/*
 * Predicate over operators that is true when the operator's hasPage accepts the section captured
 * at construction. apply_2 casts the untyped element and boxes the boolean for the generic
 * function interface.
 */
package app.webpages;

import app.pager.Section;

import java.io.Serializable;

/**
 * Matches operators whose pages include the given section. Used by findOperatorBySection.
 */
public final class OperatorMatcher extends j4.j_2 implements Serializable {
  private final Section section;

  public OperatorMatcher(final WebMaster master, final Section section) {
    this.section = section;
  }

  @Override
  public final Object apply_2(Object operator) {
    return scala.runtime.BoxesRunTime.boxToBoolean(this.matches((PageOperator) operator));
  }

  public final boolean matches(PageOperator operator) {
    return operator.hasPage(this.section);
  }
}
