/*
 * Two public static, non-final int fields with fixed values.
 */
package app.ids;

public final class DimenIds {
    public static int dimenMargin = 2131099691;
    public static int dimenPadding = 2131099692;
}
