/*
 * Holds one boolean resource identifier in a static field that is not final.
 */
package app.resource.ids;

public final class BoolIds {
   public static int bool0 = 2131034134;
}
