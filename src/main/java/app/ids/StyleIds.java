/*
 * One public static, non-final int field with a fixed value.
 */
package app.ids;

public final class StyleIds {
    public static int styleDefault = 2131886379;
}
