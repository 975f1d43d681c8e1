package res;

import app.R;

/**
 * Default values of the developer-option switches.
 */
public final class BoolDefaults {
    public static final int DEFAULT_SWITCH_ONE = R.bool.DEFAULT_SWITCH_ONE;
    public static final int DEFAULT_SWITCH_TWO = R.bool.DEFAULT_SWITCH_TWO;
}
