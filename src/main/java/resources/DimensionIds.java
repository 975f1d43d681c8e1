/*
 * Three mutable static int fields holding resource identifiers for sizes.
 */
package resources;

public final class DimensionIds {
    public static int sizeSmall = 2131165404;
    public static int sizeMedium = 2131165405;
    public static int sizeLarge = 2131165406;
}
