/*
 * Holds string resource identifiers in non-final static fields. The values ascend with the index
 * but have gaps, so a field cannot be found by adding its index to string0.
 */
package app.resource.ids;

public final class StringIds {
   public static int string0 = 2131821004;
   public static int string1 = 2131821005;
   public static int string2 = 2131821006;
   public static int string3 = 2131821007;
   /**
    * Gap example: string3 is 2131821007 and string4 is 2131821010, so two values are skipped here.
    */
   public static int string4 = 2131821010;
   public static int string5 = 2131821012;
   public static int string6 = 2131821013;
   public static int string7 = 2131821014;
   public static int string8 = 2131821015;
   public static int string9 = 2131821016;
   public static int string10 = 2131821017;
   public static int string11 = 2131821018;
   public static int string12 = 2131821020;
   public static int string13 = 2131821022;
   public static int string14 = 2131821023;
   public static int string15 = 2131821024;
   public static int string16 = 2131821025;
   public static int string17 = 2131821026;
   public static int string18 = 2131821027;
   public static int string19 = 2131821028;

   /**
    * The blank line marks no break in value: string20 follows string19 by one, and only string22
    * and string25 each skip a single value after it.
    */
   public static int string20 = 2131821029;
   public static int string21 = 2131821030;
   public static int string22 = 2131821032;
   public static int string23 = 2131821033;
   public static int string24 = 2131821034;
   public static int string25 = 2131821036;
}
