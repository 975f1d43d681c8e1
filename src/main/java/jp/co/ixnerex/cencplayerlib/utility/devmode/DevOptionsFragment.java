/*
 * Developer options screen built on androidx PreferenceFragmentCompat. onCreate points the
 * preference manager at the file named by DevSettings.getPrefsName and inflates
 * XmlRes.PREFERENCES, so edits persist there. onViewCreated fills the switches and text fields
 * from DevSettings with resource defaults and mirrors text values into summaries. It also shows
 * the next-notice time kept in a separate update-support file with a reset button, reveals the
 * cast category when cast manifest metadata exists, and wires an action button that runs
 * UiThread.refresh off the main thread. onResume re-syncs the debug switch.
 */
package jp.co.ixnerex.cencplayerlib.utility.devmode;

import prefs.PrefStore;

import settings.DevSettings;

import app.util.UiThread;

import res.BoolDefaults;
import res.StringKeys;
import res.XmlRes;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;
import androidx.preference.PreferenceFragmentCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Keep
public class DevOptionsFragment extends PreferenceFragmentCompat {
    /**
     * Suffix appended to the package name to form the update-support preference file name.
     */
    private static String APP_UPDATE_PREF_FILE_NAME = ".UPDATE_SUPPORT_PREF";
    /**
     * Reads this app's manifest meta-data; returns null when there is no meta-data bundle or no
     * such key, and rethrows a missing package as an unchecked exception.
     */
    private String getAppMetadataWith(String key) {
        Context context = requireContext();
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = ai.metaData;
            return data != null ? data.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
    private String getNextNoticeDate() {
        String fileName = this.getContext().getPackageName() + APP_UPDATE_PREF_FILE_NAME;
        // Stored value is epoch milliseconds; the default 0 means nothing is stored.
        Long nextNoticeTime = PrefStore.get(this.getContext(), fileName,"pref_key_next_notice", 0L);
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(nextNoticeTime);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
        // Formatted in the device's default time zone, so 0 shows as the epoch in local time, e.g.
        // 1970-01-01 00:00:00 under UTC.
        return sdf.format(c.getTime());
    }

    private void initCastCategory() {
        Preference category = findPreference(getString(StringKeys.CAST_CATEGORY));
        if (category != null) {
            String value = getAppMetadataWith("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
            String.format("metaValue: %s", value);
            // The category is only ever made visible here; with no metadata it keeps the
            // visibility from the XML.
            if (value != null) {
                category.setVisible(true);
            }
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String prefsName = DevSettings.getPrefsName(this.getContext());
        // Must precede addPreferencesFromResource so the inflated preferences read and write this
        // file instead of the default one.
        getPreferenceManager().setSharedPreferencesName(prefsName);
        addPreferencesFromResource(XmlRes.PREFERENCES);
    }

    @Override
    public void onResume() {
        super.onResume();
        Preference pref = findPreference(getString(StringKeys.SWITCH_DEBUG));
        if (pref != null) {
            SwitchPreference switchPref = (SwitchPreference)pref;
            // Refreshes the switch from DevSettings each time the fragment resumes.
            switchPref.setChecked(DevSettings.isEnabled(this.getContext()));
        }
    }

    @Override
    public void onViewCreated (View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        SwitchPreference debugPref = (SwitchPreference)findPreference(getString(StringKeys.SWITCH_DEBUG));
        if(debugPref != null) {
            debugPref.setChecked(DevSettings.isEnabled(this.getContext()));
            debugPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Returning true accepts the change, so the preference also persists the new
                    // value.
                    debugPref.setChecked((Boolean)newValue);
                    return true;
                }
            });
        }

        SwitchPreference switchPref = (SwitchPreference)findPreference(getString(StringKeys.SWITCH_FLAG));
        if (switchPref != null) {
            // Falls back to the resource default when DevSettings has no value for this key.
            Boolean b = DevSettings.readBoolean(this.getContext(), getString(StringKeys.SWITCH_FLAG), getResources().getBoolean(BoolDefaults.DEFAULT_SWITCH_ONE));
            switchPref.setChecked(b);
        }

        EditTextPreference editPref = (EditTextPreference)findPreference(getString(StringKeys.EDIT_ONE));
        if (editPref != null) {
            String s = DevSettings.readString(this.getContext(), getString(StringKeys.EDIT_ONE), getString(StringKeys.DEFAULT_EDIT_ONE));
            editPref.setText(s);
            // The summary shows the current value; the change listener keeps it in step with
            // edits.
            editPref.setSummary(s);
            editPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    editPref.setSummary((CharSequence)newValue);
                    return true;
                }
            });
        }

        switchPref = (SwitchPreference)findPreference(getString(StringKeys.SWITCH_TWO));
        if (switchPref != null) {
            Boolean b = DevSettings.readBoolean(this.getContext(), getString(StringKeys.SWITCH_TWO), getResources().getBoolean(BoolDefaults.DEFAULT_SWITCH_TWO));
            switchPref.setChecked(b);
        }

        EditTextPreference editPrefTwo = (EditTextPreference)findPreference(getString(StringKeys.EDIT_TWO));
        if (editPrefTwo != null) {
            String s = DevSettings.readString(this.getContext(), getString(StringKeys.EDIT_TWO), getString(StringKeys.DEFAULT_EDIT_TWO));
            editPrefTwo.setText(s);
            editPrefTwo.setSummary(s);
            editPrefTwo.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    editPrefTwo.setSummary((CharSequence)newValue);
                    return true;
                }
            });
        }

        EditTextPreference editPrefThree = (EditTextPreference)findPreference(getString(StringKeys.EDIT_THREE));
        if (editPrefThree != null) {
            String s = DevSettings.readString(this.getContext(), getString(StringKeys.EDIT_THREE), getString(StringKeys.DEFAULT_EDIT_THREE));
            editPrefThree.setText(s);
            editPrefThree.setSummary(s);
            editPrefThree.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    editPrefThree.setSummary((CharSequence)newValue);
                    return true;
                }
            });
        }

        EditTextPreference noticePref = (EditTextPreference)findPreference(getString(StringKeys.NOTICE_PREF));
        if (noticePref != null) {
            // Built the same way as in getNextNoticeDate so the reset writes the file that is
            // read.
            String fileName = this.getContext().getPackageName() + APP_UPDATE_PREF_FILE_NAME;
            noticePref.setSummary(getNextNoticeDate());
            Preference clearPref = (Preference)findPreference(getString(StringKeys.NOTICE_CLEAR));
            if (clearPref != null) {
                clearPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // Reset to 0, then the summary is re-read, so it shows the epoch time
                        // after a clear.
                        PrefStore.put(DevOptionsFragment.this.getContext(), fileName, "pref_key_next_notice", 0L);
                        noticePref.setSummary(getNextNoticeDate());
                        // Returning false lets the default click handling continue after the
                        // reset.
                        return false;
                    }
                });
            }
        }

        initCastCategory();
        Preference actionButton = (Preference)findPreference(getString(StringKeys.ACTION_BUTTON));
        if (actionButton != null) {
            actionButton.setOnPreferenceClickListener(p -> {
                // A new single-thread executor per click; shutdown lets its thread end once the
                // refresh task finishes.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> {
                    UiThread.refresh();
                });
                executor.shutdown();
                return false;
            });
        }
    }
}
