/*
 * Public static int ids that are not final; ViewIds.texts and ActionFactory.createAlternate read
 * them.
 */
package app.core2;

public final class LayoutIds {
  public static int first = 2131558514;
  public static int second = 2131558633;
}
