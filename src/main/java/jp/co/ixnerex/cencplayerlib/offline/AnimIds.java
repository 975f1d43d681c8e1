/*
 * Holds animation ids as static int fields; none is final, so any code can reassign them at run
 * time.
 */
package jp.co.ixnerex.cencplayerlib.offline;

public final class AnimIds {

    public static int anim_fadein = 2131034137;
    public static int anim_slideup = 2131034139;
    public static int anim_slidedown = 2131034143;
    public static int anim_fadeout = 2131034144;
}
