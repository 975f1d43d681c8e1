package app.res;

import app.R;

/**
 * String arrays read by name.
 */
public final class ResourceArrays {
    public static final int knownHosts = R.array.knownHosts;
}
