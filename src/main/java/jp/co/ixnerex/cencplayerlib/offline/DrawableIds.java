package jp.co.ixnerex.cencplayerlib.offline;

public final class DrawableIds {

    public static int drawable_2131231015 = 2131231015;
    public static int drawable_2131231018 = 2131231018;
    public static int drawable_2131231020 = 2131231020;
    public static int drawable_2131231021 = 2131231021;
    /**
     * bindDownload decodes this with BitmapFactory when the source is available, and
     * drawable_notsaved otherwise.
     */
    public static int drawable_saved = 2131231022;
    public static int drawable_2131231026 = 2131231026;
    public static int drawable_2131231030 = 2131231030;
    public static int drawable_notsaved = 2131231032;
    public static int drawable_2131231044 = 2131231044;
}
