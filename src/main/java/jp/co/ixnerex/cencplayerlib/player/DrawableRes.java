/*
 * Holds drawable resource ids as non-final static fields, including a landscape and a portrait
 * rotate icon. The values are read at each use rather than inlined as constants.
 */
package jp.co.ixnerex.cencplayerlib.player;

public final class DrawableRes {
    public static int drawableA = 2131231049;
    public static int drawableB = 2131231050;
    public static int drawableC = 2131231052;
    public static int drawableD = 2131231053;
    public static int drawableE = 2131231072;
    public static int drawableF = 2131231261;
    public static int drawableG = 2131231391;
    public static int rotateIconLandscape = 2131231403;
    public static int rotateIconPortrait = 2131231404;
}
