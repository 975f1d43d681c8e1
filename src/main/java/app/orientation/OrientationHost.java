/*
 * Declares what an orientation-managed activity exposes to OrientationHelper: a stored listener
 * with its setter, and hooks into the superclass onCreate and onDestroy. PreferenceListener
 * reapplies the activity's screen orientation whenever the orientation preference changes.
 */
package app.orientation;

import app.storage.ScreenOrientations;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Objects;

import res.StringRes;

public interface OrientationHost {

    PreferenceListener jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener();
    void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$_setter_$jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener_$eq(PreferenceListener host);

    void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onCreate(Bundle savedState);
    void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onDestroy();

    public static class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

        private final Activity activity;

        public PreferenceListener(Activity host) {
            this.activity = host;
        }

        /**
         * Applies the orientation through ScreenOrientations; called at creation and on each
         * matching change.
         */
        public void recreate() {
            ScreenOrientations.OrientationSetter.applyOrientation(activity);
        }

        public SharedPreferences getPreferences() {
            return ScreenOrientations.getPreferences(activity);
        }

        /**
         * register and unregister each fetch the preferences afresh and must be paired so the
         * listener is dropped when the activity ends.
         */
        public void register() {
            getPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        public void unregister() {
            getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        /**
         * Other keys are ignored; the changed key is compared with the string resource
         * pref_key_orientation.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
            if (!Objects.equals(activity.getString(StringRes.pref_key_orientation), s))
                return;
            recreate();
        }

    }

}
