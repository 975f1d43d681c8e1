/*
 * Reads from a bool resource whether the seek bar shows thumbnails, and returns it as an immutable
 * Settings value.
 */
package settings;

import android.content.Context;

import app.R;

/**
 * Whether the seek bar shows thumbnails of the video (bool resource).
 */
public final class ThumbnailSettings {
    public static final ThumbnailSettings MODULE$ = new ThumbnailSettings();

    private ThumbnailSettings() {
    }

    public Settings load(Context context) {
        // The resource is read on each load call, so a value for the current configuration is
        // used.
        return new Settings(context.getResources().getBoolean(R.bool.seek_thumbnails_enabled));
    }

    public static final class Settings {
        private final boolean enabled;

        /**
         * Package-private, so other packages get Settings only through load.
         */
        Settings(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
