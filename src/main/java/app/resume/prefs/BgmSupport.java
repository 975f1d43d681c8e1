package app.resume.prefs;

import android.content.Context;

import app.R;

/**
 * Whether the app has background music, which the player's settings can turn off.
 */
public final class BgmSupport {
    public static final BgmSupport MODULE$ = new BgmSupport();

    private BgmSupport() {
    }

    public boolean isEnabled(Context context) {
        return Boolean.parseBoolean(context.getString(R.string.bgm_enabled));
    }
}
