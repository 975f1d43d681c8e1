package settings;

import android.content.Context;

import app.R;

/**
 * App behaviour that the developer options can change.
 */
public final class AppSettings {
    private AppSettings() {
    }

    public static final class CastOverlay {
        private CastOverlay() {
        }

        /** Show the Cast introductory overlay every time, not just once. */
        public static boolean alwaysShow(Context context) {
            return DevSettings.readBoolean(context, context.getString(R.string.dev_cast_overlay_always), false);
        }
    }
}
