/*
 * Holds one public static int view identifier.
 */
package res;

public final class ResIds {
    public static int viewId = 2131362703;
}
