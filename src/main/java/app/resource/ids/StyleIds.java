/*
 * Holds style resource identifiers; style3 holds a lower value than style2, so the names do not
 * follow value order.
 */
package app.resource.ids;

public final class StyleIds {
   public static int style0 = 2131886831;
   public static int style1 = 2131886832;
   public static int style2 = 2131886834;
   public static int style3 = 2131886833;
}
