/*
 * Zero-argument fallback producing the same empty list that findSectionItems uses;
 * restoreOperatorImpl passes it as the alternative for its page lookup.
 */
package app.webpages;

import T3.g1_2;
import T3.i1_2;

import java.io.Serializable;

public final class EmptyOperatorSupplier extends scala.runtime.AbstractFunction0<i1_2<scala.runtime.Nothing$>> implements Serializable {
  public EmptyOperatorSupplier(final WebMaster master) {

  }

  @Override
  public final i1_2<scala.runtime.Nothing$> apply() {
    return (i1_2) g1_2.MODULE$.a(W3.L_2.MODULE$);
  }
}
