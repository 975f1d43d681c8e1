/*
 * Holds the R.xml ids of the preference screen files, each constant naming the file under res/xml
 * with the matching lowercase name.
 */
package res;

import app.R;

/**
 * Preference screens (res/xml).
 */
public final class XmlRes {
    public static final int ABOUT_PREFS = R.xml.about_prefs;
    public static final int LAB_PREFS = R.xml.lab_prefs;
    public static final int PREFERENCES = R.xml.preferences;
    public static final int SETTINGS_EXTRA = R.xml.settings_extra;
    public static final int SETTINGS_GENERAL = R.xml.settings_general;
    public static final int SETTINGS_LAB = R.xml.settings_lab;
    public static final int SETTINGS_LAST = R.xml.settings_last;
    public static final int SETTINGS_MAIN = R.xml.settings_main;
    public static final int SETTINGS_OPTIONAL = R.xml.settings_optional;
    /**
     * This one maps to download_settings, not to a file named downloadSettings, so edit that file
     * for it.
     */
    public static final int downloadSettings = R.xml.download_settings;
    public static final int settings_preference = R.xml.settings_preference;
}
