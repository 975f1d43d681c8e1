package app.resume.prefs;

import android.content.Context;

import app.R;

/**
 * Whether the player keeps resume positions: the same flag that opens the resume store.
 */
public final class ResumeSupport {
    public static final ResumeSupport MODULE$ = new ResumeSupport();

    private ResumeSupport() {
    }

    public Flag of(Context context) {
        return new Flag(Boolean.parseBoolean(context.getString(R.string.resume_store_enabled)));
    }

    public static final class Flag {
        private final boolean enabled;

        Flag(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
