/*
 * Holds two further resource identifiers, with consecutive values, in non-final static fields.
 */
package app.resource.ids;

public final class MiscIds {
   public static int misc0 = 2131492878;
   public static int misc1 = 2131492879;
}
