/*
 * Preference click handler that asks the user to confirm clearing the cache. It shows an alert
 * dialog whose OK button is handled by a ConfirmDialogOkListener tied back to this object, while
 * Cancel has no listener and only closes the dialog.
 */
package app.browser;

import android.content.Context;
import android.preference.Preference;

import androidx.appcompat.app.AlertDialog;

import res.StringRes;

public final class ConfirmDialogClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsPreferenceScreen outer;

    public ConfirmDialogClickListener(SettingsPreferenceScreen outer) {
        this.outer = outer;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context = this.outer.getContext2();
        new AlertDialog.Builder(context)
                .setMessage(StringRes.clear_cache_message)
                .setPositiveButton(StringRes.ok, new ConfirmDialogOkListener(this))
                .setNegativeButton(StringRes.cancel, null)
                .show();
        // Returning true tells the preference framework the click was handled.
        return true;
    }

    /**
     * Lets the OK listener reach the settings screen's context.
     */
    public SettingsPreferenceScreen getOuter() {
        return this.outer;
    }
}
