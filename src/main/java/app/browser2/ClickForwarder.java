package app.browser2;

import j4.j_2;
import scala.runtime.BoxedUnit;

import app.webpages.WebMaster;

import java.io.Serializable;

/**
 * Function to forward a web page to the screen's pager adapter.
 */
public final class ClickForwarder
  extends j_2<WebMaster,Object>
  implements Serializable {
  private final PortalScreen screen;

  /**
   * Creates a function forwarding web pages to the screen's adapter.
   */
  public ClickForwarder(PortalScreen screen) {
    this.screen = screen;
  }

  @Override
  public Object apply_2(WebMaster master) {
    // Adds the page, then returns the value the function type requires.
    forward(master);
    return BoxedUnit.UNIT;
  }

  public void forward(WebMaster master) {
    PortalScreen screen = this.screen;
    // Each call adds one page to the adapter.
    screen.getAdapter().loadPages(master);
  }
}
