/*
 * Singleton created during class initialization; hasOverlay is true when any item is an Overlaid
 * that reports isOverlaid for the fragment.
 */
package ui.drawer;

import T3.i1_2;

public final class OverlayFilter {

  // singleton instance, set by the constructor
  public static OverlayFilter MODULE$;

  static {
    new OverlayFilter();
  }

  private OverlayFilter() {
    MODULE$ = this;
  }

  public boolean hasOverlay(androidx.fragment.app.Fragment fragment, i1_2<Object> items) {

      return items.exists(new OverlayPredicate(fragment));
  }
}
