/*
 * Function applied to a WebMaster that calls resetOperator with the name of the host's adapter; it
 * returns BoxedUnit because only the call matters.
 */
package app.webpages;

import java.io.Serializable;

public final class OperatorResetter extends j4.j_2 implements Serializable {
  private final PagerHost host;

  public OperatorResetter(final PagerHost host) {
    this.host = host;
  }

  @Override
  public final Object apply_2(Object master) {
    this.reset((WebMaster) master);
    return scala.runtime.BoxedUnit.UNIT;
  }

  public final void reset(WebMaster w) {
    w.resetOperator(this.host.getAdapter().name());
  }
}
