/*
 * Holds three theme attribute resource ids as non-final static int fields.
 */
package jp.co.ixnerex.cencplayerlib.player;

public final class AttrRes {
    public static int attrPrimary = 2130903057;
    public static int attrSecondary = 2130903058;
    public static int attrTertiary = 2130903059;
}
