package res;

import app.R;

/**
 * View and menu item ids of the browser screens.
 */
public final class id {
    public static final int hidden_menu_item = R.id.hidden_menu_item;
    /**
     * The ten entries are numbered from 1; a menu with more entries needs a new id here and in the
     * menu resource.
     */
    public static final int menu_entry_1 = R.id.menu_entry_1;
    public static final int menu_entry_2 = R.id.menu_entry_2;
    public static final int menu_entry_3 = R.id.menu_entry_3;
    public static final int menu_entry_4 = R.id.menu_entry_4;
    public static final int menu_entry_5 = R.id.menu_entry_5;
    public static final int menu_entry_6 = R.id.menu_entry_6;
    public static final int menu_entry_7 = R.id.menu_entry_7;
    public static final int menu_entry_8 = R.id.menu_entry_8;
    public static final int menu_entry_9 = R.id.menu_entry_9;
    public static final int menu_entry_10 = R.id.menu_entry_10;
    /**
     * The same id as Ids.pager, since both read R.id.pager.
     */
    public static final int pager = R.id.pager;
    public static final int pager_tab_strip = R.id.pager_tab_strip;
}
