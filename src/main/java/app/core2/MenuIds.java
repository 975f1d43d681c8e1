/*
 * Public static int ids that are not final; ViewIds.images reads the second one.
 */
package app.core2;

public final class MenuIds {
  public static int first = 2131689480;
  public static int second = 2131689486;
  public static int castMenu = 2131689494;
}
