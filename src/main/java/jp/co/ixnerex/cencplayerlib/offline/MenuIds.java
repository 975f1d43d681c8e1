/*
 * Holds menu-related ids as static, non-final int fields, some named by their own value. None of
 * them is referenced by the other files here.
 */
package jp.co.ixnerex.cencplayerlib.offline;

public final class MenuIds {

    public static int menu_2131558582 = 2131558582;

    public static int menu_2131558587 = 2131558587;
    public static int menu_2131558588 = 2131558588;
    public static int menu_2131558589 = 2131558589;
    public static int menu_2131558590 = 2131558590;
    public static int menu_2131558591 = 2131558591;
    public static int menu_2131558592 = 2131558592;
    public static int fragmentDownloadList = 2131558636;
    public static int fragmentLibrary = 2131558637;
    public static int libraryItem = 2131558638;
    public static int messageDialog = 2131558639;
}
