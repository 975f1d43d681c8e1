/*
 * Holds raw resource identifiers in non-final static fields; the values ascend with the index.
 */
package app.resource.ids;

public final class RawIds {
   public static int raw0 = 2131558516;
   public static int raw1 = 2131558517;
   public static int raw2 = 2131558518;
   public static int raw3 = 2131558519;
   /**
    * The value skips one number after raw3, so raw4 is not raw3 plus one, and every later field
    * keeps that extra offset.
    */
   public static int raw4 = 2131558521;
   public static int raw5 = 2131558522;
   public static int raw6 = 2131558523;
   public static int raw7 = 2131558524;
   public static int raw8 = 2131558525;
   public static int raw9 = 2131558526;
   public static int raw10 = 2131558527;
   public static int raw11 = 2131558528;
}
