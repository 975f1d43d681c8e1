package jp.co.ixnerex.cencplayerlib.player;

import app.R;

/**
 * The player flag for the default user agent (BoolRes.useDefaultUserAgent).
 */
public final class BoolIds {
    public static final int useDefaultUserAgent = R.bool.useDefaultUserAgent;
}
