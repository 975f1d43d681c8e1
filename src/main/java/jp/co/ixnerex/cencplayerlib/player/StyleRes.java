/*
 * Holds one style resource id as a non-final static int field.
 */
package jp.co.ixnerex.cencplayerlib.player;

public final class StyleRes {
    public static int styleA = 2131886499;
}
