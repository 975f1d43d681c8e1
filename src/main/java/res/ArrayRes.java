package res;

import app.R;

/**
 * String arrays read by name. app.res.ArrayRes is the same holder: its users import this one.
 */
public final class ArrayRes {
    public static final int extra_dirs = R.array.extra_dirs;
    public static final int storage_entries = R.array.storage_entries;
    public static final int support_screen_maximum_dp = R.array.support_screen_maximum_dp;
    public static final int trackers = R.array.trackers;
}
