/*
 * Holds layout resource ids as non-final static fields; playerLayoutId is the content view that
 * PlayerActivity inflates in onCreate.
 */
package jp.co.ixnerex.cencplayerlib.player;

public final class LayoutRes {
    public static int layoutA = 2131558466;
    public static int layoutB = 2131558467;
    public static int layoutC = 2131558468;
    public static int layoutD = 2131558595;
    public static int playerLayoutId = 2131558596;
    public static int layoutF = 2131558599;
    public static int layoutG = 2131558603;
    public static int playerFragment = 2131558640;
}
