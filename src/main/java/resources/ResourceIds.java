/*
 * One mutable static int field holding a layout resource identifier.
 */
package resources;

public final class ResourceIds {
    public static int layoutId = 2130969641;
}
