/*
 * Holds integer ids as static, non-final int fields, some named by their own value; none of them
 * is referenced by the other files here.
 */
package jp.co.ixnerex.cencplayerlib.offline;

public final class IntegerIds {

    public static int integer_2131689488 = 2131689488;

    public static int integer_2131689489 = 2131689489;
    public static int integer_2131689490 = 2131689490;
    public static int detail = 2131689491;
    public static int historyActionMenu = 2131689492;
    public static int large_lines = 2131427410;
    public static int libraryActionMode = 2131689493;
    public static int small_lines = 2131427411;
}
