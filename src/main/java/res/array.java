package res;

import app.R;

/**
 * String arrays of the browser menu entries.
 */
public final class array {
    public static final int menu_titles = R.array.menu_titles;
    public static final int menu_urls = R.array.menu_urls;
}
