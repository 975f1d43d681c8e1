/*
 * Holds color resource identifiers in non-final static fields; the values rise with the index but
 * skip some numbers.
 */
package app.resource.ids;

public final class ColorIds {
   public static int color0 = 2131100409;
   public static int color1 = 2131100410;
   public static int color2 = 2131100411;
   public static int color3 = 2131100412;
   public static int color4 = 2131100415;
   public static int color5 = 2131100416;
   public static int color6 = 2131100420;
}
