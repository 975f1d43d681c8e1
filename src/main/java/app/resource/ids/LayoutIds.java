/*
 * Holds five layout resource identifiers in non-final static fields, with consecutive values.
 */
package app.resource.ids;

public final class LayoutIds {
   public static int layout0 = 2131427380;
   public static int layout1 = 2131427381;
   public static int layout2 = 2131427382;
   public static int layout3 = 2131427383;
   public static int layout4 = 2131427384;
}
