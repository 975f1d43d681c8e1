/*
 * Holds four dimension resource ids, each with a landscape and a portrait variant, as non-final
 * static fields.
 */
package jp.co.ixnerex.cencplayerlib.player;

public final class DimenRes {
    public static int buttonMarginLandscape = 2131166090;
    public static int buttonMarginPortrait = 2131166091;
    public static int spacingMarginLandscape = 2131166093;
    public static int spacingMarginPortrait = 2131166094;
}
