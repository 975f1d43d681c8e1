/*
 * Holds drawable resource identifiers in non-final static fields; the values ascend but are not
 * contiguous.
 */
package app.resource.ids;

public final class DrawableIds {
   public static int drawable0 = 2131231323;
   public static int drawable1 = 2131231325;
   public static int drawable2 = 2131231333;
   public static int drawable3 = 2131231334;
}
