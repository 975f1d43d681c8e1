package res;

import app.R;

/**
 * Integer resources read by name.
 */
public final class Integers {
    public static final int portalPageCount = R.integer.portalPageCount;
}
