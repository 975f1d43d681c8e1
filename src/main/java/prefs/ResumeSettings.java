package prefs;

import android.content.Context;

import app.R;

/**
 * The app's own setting for the full-screen media controller (bool resource).
 */
public final class ResumeSettings {
    public static final ResumeSettings MODULE$ = new ResumeSettings();

    private ResumeSettings() {
    }

    public ResumePrefs.Flag of(Context context) {
        return new ResumePrefs.Flag(context.getResources().getBoolean(R.bool.full_screen_controller));
    }
}
