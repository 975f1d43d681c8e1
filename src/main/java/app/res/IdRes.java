package app.res;

import app.R;

/**
 * View ids, and the options menus of the download list and the library. res.IdRes is the
 * same holder: its users import this one.
 */
public final class IdRes {
    public static final int details_button = R.id.details_button;
    public static final int downloadListOptions = R.menu.download_list_options;
    public static final int libraryOptions = R.menu.library_options;
    public static final int line_text = R.id.line_text;
    public static final int title_text = R.id.title_text;
}
