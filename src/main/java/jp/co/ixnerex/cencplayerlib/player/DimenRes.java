package jp.co.ixnerex.cencplayerlib.player;

/**
 * Dimension resource ids. They are non-final, so values are read at runtime.
 */
public final class DimenRes {
    public static int dimenA = 2131166090;
    public static int dimenB = 2131166091;
    public static int dimenC = 2131166093;
    public static int dimenD = 2131166094;
}
