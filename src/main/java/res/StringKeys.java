/*
 * Holds the string resource ids of the developer option keys and defaults, so code gets the key
 * text through getString instead of writing it out.
 */
package res;

import app.R;

/**
 * Preference keys and defaults of the developer options, as string resources.
 */
public final class StringKeys {
    public static final int ACTION_BUTTON = R.string.ACTION_BUTTON;
    public static final int CAST_CATEGORY = R.string.CAST_CATEGORY;
    public static final int DEFAULT_EDIT_ONE = R.string.DEFAULT_EDIT_ONE;
    public static final int DEFAULT_EDIT_THREE = R.string.DEFAULT_EDIT_THREE;
    public static final int DEFAULT_EDIT_TWO = R.string.DEFAULT_EDIT_TWO;
    public static final int EDIT_ONE = R.string.EDIT_ONE;
    public static final int EDIT_THREE = R.string.EDIT_THREE;
    public static final int EDIT_TWO = R.string.EDIT_TWO;
    public static final int NOTICE_CLEAR = R.string.NOTICE_CLEAR;
    public static final int NOTICE_PREF = R.string.NOTICE_PREF;
    /**
     * DevSettings.isEnabled reads this key, with false as its default, from the developer options
     * file.
     */
    public static final int SWITCH_DEBUG = R.string.SWITCH_DEBUG;
    public static final int SWITCH_FLAG = R.string.SWITCH_FLAG;
    public static final int SWITCH_TWO = R.string.SWITCH_TWO;
}
