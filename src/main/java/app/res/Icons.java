package app.res;

import app.R;

/**
 * Drawables read by name.
 */
public final class Icons {
    public static final int sectionIcon = R.drawable.section_icon;
}
