/*
 * Holds one color resource id as a non-final static int field.
 */
package jp.co.ixnerex.cencplayerlib.player;

public final class ColorRes {
    public static int colorPrimary = 2131099729;
}
