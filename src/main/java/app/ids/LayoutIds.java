/*
 * One public static, non-final int field with a fixed value.
 */
package app.ids;

public final class LayoutIds {
    public static int layoutMain = 2130968754;
}
