package res;

import app.R;

/**
 * Boolean resources read by name.
 */
public final class BoolRes {
    public static final int SHOW_LAB_SECTION = R.bool.SHOW_LAB_SECTION;
}
