package app.res;

import app.R;

/**
 * Integer resources read by name.
 */
public final class IntRes {
    public static final int downloadSection = R.integer.downloadSection;
}
