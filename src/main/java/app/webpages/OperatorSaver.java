/*
 * Function applied to a WebMaster that passes the host's adapter and the destination bundle to
 * saveOperator; both are fixed at construction, so one instance always saves one adapter into one
 * bundle.
 */
package app.webpages;

import android.os.Bundle;

import java.io.Serializable;

public final class OperatorSaver extends j4.j_2 implements Serializable {
  private final PagerHost host;
  private final Bundle destination;

  public OperatorSaver(final PagerHost host, final Bundle destination) {
    this.host = host;
    this.destination = destination;
  }

  @Override
  public final Object apply_2(Object master) {
    this.save((WebMaster) master);
    return scala.runtime.BoxedUnit.UNIT;
  }

  public final void save(WebMaster w) {
    w.saveOperator(this.host.getAdapter(), this.destination);
  }
}
