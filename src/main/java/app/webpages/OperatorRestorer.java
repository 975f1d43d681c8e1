/*
 * Function applied to a WebMaster that passes the host's adapter and the captured bundle to
 * restoreOperator; the bundle reference is kept and read only when the function runs.
 */
package app.webpages;

import android.os.Bundle;

import java.io.Serializable;

public final class OperatorRestorer extends j4.j_2 implements Serializable {
  private final PagerHost host;
  private final Bundle src;

  public OperatorRestorer(final PagerHost host, final Bundle src) {
    this.host = host;
    this.src = src;
  }

  @Override
  public final Object apply_2(Object master) {
    this.restore((WebMaster) master);
    return scala.runtime.BoxedUnit.UNIT;
  }

  public final void restore(WebMaster w) {
    w.restoreOperator(this.host.getAdapter(), this.src);
  }
}
