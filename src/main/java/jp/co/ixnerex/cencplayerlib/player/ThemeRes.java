/*
 * Holds one theme resource id as a non-final static int field.
 */
package jp.co.ixnerex.cencplayerlib.player;

public final class ThemeRes {
    public static int themeA = 2132017157;
}
