/*
 * Public static int ids that are not final; ViewIds.buttons and ActionFactory.createAlternate read
 * them.
 */
package app.core2;

public final class DimenIds {
  public static int first = 2131361963;
  public static int second = 2131361964;
  public static int third = 2131362293;
  public static int mediaRouteMenuItem = 2131362756;
}
