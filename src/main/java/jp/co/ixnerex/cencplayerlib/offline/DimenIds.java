/*
 * Holds dimension ids as static int fields, some named by their own value; the fields are not
 * final, so any code may reassign them.
 */
package jp.co.ixnerex.cencplayerlib.offline;

public final class DimenIds {

    public static int padding_2131166081 = 2131166081;
    public static int padding_2131166082 = 2131166082;
    public static int padding_2131166083 = 2131166083;
    public static int padding_2131166084 = 2131166084;

    public static int padding_2131166086 = 2131166086;
    public static int thumbnailHeightLimit = 2131166095;
    public static int thumbnailMaxHeight = 2131166096;
    public static int thumbnailMaxWidth = 2131166097;
    public static int thumbnailWidthLimit = 2131166098;
}
