package jp.co.ixnerex.cencplayerlib.offline;

/**
 * Public, static and not final, so a reassignment affects every later read.
 */
public final class LayoutIds {

    public static int layout_2131427406 = 2131427406;
    public static int layout_2131427407 = 2131427407;
    public static int layout_2131427408 = 2131427408;
    public static int layout_2131427409 = 2131427409;
    public static int compact_item = 2131558634;
    public static int playbackThreshold = 2131427412;
    public static int progressScale = 2131427413;
    public static int progressStep = 2131427414;
    public static int wide_item = 2131558635;
}
