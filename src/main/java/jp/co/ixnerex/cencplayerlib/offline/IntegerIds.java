package jp.co.ixnerex.cencplayerlib.offline;

/**
 * Mutable static ints; reassigning one changes it for every reader.
 */
public final class IntegerIds {

    public static int integer_2131689488 = 2131689488;

    public static int integer_2131689489 = 2131689489;
    public static int integer_2131689490 = 2131689490;
}
