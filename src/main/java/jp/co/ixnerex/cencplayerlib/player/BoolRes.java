/*
 * Holds boolean resource ids as non-final static fields; callers read the flag values through
 * Resources.getBoolean.
 */
package jp.co.ixnerex.cencplayerlib.player;

public final class BoolRes {
    public static int boolFlagA = 2131034112;
    public static int landscapeOrientationLock = 2131034114;
    public static int touchControlsVisible = 2131034116;
    public static int boolFlagD = 2131034117;
    /**
     * DisplayChangeWatcher.watch reads this flag; when it is false, no display observer is added.
     */
    public static int presentationEnabled = 2131034118;
    public static int boolFlagF = 2131034119;
    public static int boolFlagG = 2131034120;
    public static int boolFlagH = 2131034126;
    public static int boolFlagI = 2131034127;
    public static int boolFlagJ = 2131034135;
    public static int boolFlagK = 2131034150;
    /**
     * PlayerActivity checks this together with the system picture-in-picture feature before it
     * enters that mode.
     */
    public static int pipSupported = 2131034154;
    public static int autoPlayDefault = 2131034156;
    public static int gestureOverlayEnabled = 2131034157;
    public static int tunnelingEnabled = 2131034158;
    public static int useDefaultUserAgent = 2131034159;
}
