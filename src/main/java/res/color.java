package res;

import app.R;

/**
 * Colours read by name.
 */
public final class color {
    public static final int tab_indicator = R.color.tab_indicator;
}
