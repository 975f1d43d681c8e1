/*
 * Preference screen for download settings, inflated from XML into the shared preferences file
 * named by SettingsFacade. While the screen is resumed, every preference change calls
 * DownloadSettings.resetSettings. Checking the mobile-network checkbox opens a warning dialog
 * through DialogHub, and only the dialog's OK button sets it checked. The checkbox is removed from
 * the download category when mobile downloads are off and the device returns no mobile
 * NetworkInfo.
 */
package jp.co.ixnerex.toaster.download.activity;

import dialog.DialogHub;
import dialog.DialogStation;
import dialog.StationFactory;

import app.enums.IntEnums;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import logging.NotificationBus;
import res.StringRes;
import res.XmlRes;
import common.AppResourceIds;
import app.download2.DownloadSettings;
import app.download2.SettingsFacade;
import app.preference.BasePreferenceActivity;

public class DownloadSettingActivity extends BasePreferenceActivity {
    /**
     * Key of the mobile-network setting, used both to find the checkbox and to attach its
     * listener.
     */
    private static final String networkPrefKey = DownloadSettings.Setting.NET_3G.key();

    /**
     * Registered in onResume and unregistered in onPause. Any key change in that window calls
     * resetSettings with this activity as context.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener prefsListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                        String key) {
                    DownloadSettings.resetSettings(getContext());
                }
            };

    private final NotificationBus logger = NotificationBus.of(this);

    /**
     * Dialog ids for DialogHub. toInt uses the ordinal, so ALERT_3G is id 1, and fromInt passes
     * DEFAULT to IntEnums.fromInt as the fallback.
     */
    private enum NetworkAlertMode implements IntEnums.Coded {
        DEFAULT, ALERT_3G;

        static NetworkAlertMode fromInt(int i) {
            return IntEnums.fromInt(values(), i, DEFAULT);
        }

        @Override
        public int toInt() {
            return ordinal();
        }
    }

    private class NetworkPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Unchecking is accepted as it is. Returning false for a check leaves the box
            // unchanged until the dialog confirms.
            if (!(Boolean) newValue) {
                return true;
            } else {
                showDialog(NetworkAlertMode.ALERT_3G.toInt());
                return false;
            }
        }
    }

    private class Alert3gDialogStation implements DialogStation, DialogInterface.OnClickListener {
        @Override
        public Dialog onCreateDialog(Context context) {
            return new AlertDialog.Builder(context).
                    setNegativeButton(StringRes.cancel, this)
                    .setPositiveButton(StringRes.ok, this)
                    .setIcon(android.R.drawable.ic_dialog_alert).setTitle(StringRes.mobileNetworkAlertTitle)
                    .setMessage(StringRes.mobileNetworkAlertMessage).create();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button checks the box. setChecked does not go through the change
            // listener, so the dialog does not open again.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                CheckBoxPreference checkBoxPref = (CheckBoxPreference)findPreference(networkPrefKey);
                checkBoxPref.setChecked(true);
            }
        }
    }

    /**
     * Maps dialog ids to stations; only ALERT_3G has one, and every other id gives null.
     */
    private final DialogHub dialogHub = DialogHub.create(this, new StationFactory() {
        @Override
        public DialogStation newStation(int dialogId) {
            switch (NetworkAlertMode.fromInt(dialogId)) {
                case ALERT_3G:
                    return new Alert3gDialogStation();

                default:
                    return null;
            }
        }
    });

    private Context getContext() {
        return this;
    }

    private void setupNetworkPreference() {
        Preference networkPreference = findPreference(networkPrefKey);
        networkPreference.setOnPreferenceChangeListener(new NetworkPreferenceChangeListener());

        // The preference stays visible when mobile downloads are already on or the device
        // returns any mobile NetworkInfo.
        if (SettingsFacade.getSettings(this).is3gEnabled()) {
            return;
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkState != null) {
            networkState.isAvailable();
            return;
        }

        // no mobile network on this device: hide the preference
        PreferenceGroup downloadCategory =
                (PreferenceGroup)findPreference(getString(StringRes.downloadCategoryKey));
        downloadCategory.removePreference(networkPreference);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, DownloadSettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate so that views created afterward use it.
        this.getTheme().applyStyle(AppResourceIds.preferenceTheme.resId, false);

        super.onCreate(savedInstanceState);

        setTitle(StringRes.downloadSettingsTitle);

        // The settings are initialized and the file name is set before the XML is inflated, so the
        // preferences read and write that file.
        DownloadSettings.initSettings(this);
        getPreferenceManager().setSharedPreferencesName(
                SettingsFacade.getDefaultName());

        addPreferencesFromResource(XmlRes.downloadSettings);
        // Runs after inflation because it looks up the checkbox and its category by key.
        setupNetworkPreference();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialogs the base class builds take precedence; DialogHub is asked only otherwise.
        Dialog dialog = super.onCreateDialog(id);
        if (dialog != null) {
            return dialog;
        }

        return this.dialogHub.onCreateDialog(id);
    }

    @Override
    protected void onPause() {
        getPreferenceManager().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this.prefsListener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
    }
}
