package castui;

import app.R;

/**
 * String resources of the Cast options.
 */
public final class CastStrings {
    public static final int receiverAppId = R.string.receiverAppId;
}
