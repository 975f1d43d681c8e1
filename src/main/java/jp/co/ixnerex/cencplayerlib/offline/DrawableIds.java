/*
 * Holds drawable ids as static, non-final int fields that callers pass to Android resource
 * lookups. ItemViewBinder reads only drawable_saved and drawable_notsaved, and decodes them with
 * BitmapFactory.decodeResource.
 */
package jp.co.ixnerex.cencplayerlib.offline;

public final class DrawableIds {

    public static int drawable_2131231015 = 2131231015;
    public static int drawable_2131231018 = 2131231018;
    public static int drawable_2131231020 = 2131231020;
    public static int drawable_2131231021 = 2131231021;
    /**
     * Chosen by ItemViewBinder when MediaSource.isAvailable() is true; drawable_notsaved is used
     * otherwise.
     */
    public static int drawable_saved = 2131231022;
    public static int drawable_2131231026 = 2131231026;
    public static int drawable_2131231030 = 2131231030;
    public static int drawable_notsaved = 2131231032;
    public static int drawable_2131231044 = 2131231044;
    public static int activeIcon = 2131231392;
    public static int cautionIcon = 2131231393;
    public static int defaultIcon = 2131231394;
    public static int iconDefault = 2131231395;
    public static int iconDeleting = 2131231396;
    public static int iconSelected = 2131231397;
    public static int iconUnavailable = 2131231398;
    public static int idleIcon = 2131231399;
    public static int processingIcon = 2131231400;
    public static int saveLoadIcon = 2131231401;
    public static int selectedIcon = 2131231402;
}
