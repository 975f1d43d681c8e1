package app.preference;

import android.preference.PreferenceActivity;

/**
 * The base of the app's preference screens (app, player and download settings, about,
 * laboratory and storage selection). Each screen applies its own theme and loads its own
 * preferences.
 */
@SuppressWarnings("deprecation")
public abstract class BasePreferenceActivity extends PreferenceActivity {
}
