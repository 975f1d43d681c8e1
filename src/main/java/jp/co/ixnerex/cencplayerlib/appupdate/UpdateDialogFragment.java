/*
 * Shows the two update dialogs AppUpdateLauncher opens: a forced one whose only button leads to
 * the store, and a recommendation that can also postpone later prompts. The base class makes each
 * dialog non-cancelable and supplies the store URL, the store label and the app name from string
 * resources. Subclasses build the AlertDialog. Postponing writes now plus one or seven days, in
 * milliseconds, into the preferences that AppUpdateChecker.nowIsTheTime compares with the current
 * time.
 */
package jp.co.ixnerex.cencplayerlib.appupdate;

import prefs.PrefStore;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public abstract class UpdateDialogFragment extends DialogFragment {

    public UpdateDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches do not dismiss the dialog.
        setCancelable(false);
        return buildDialog();
    }

    protected abstract Dialog buildDialog();

    protected void openStore(String storeUrl) {
        // An empty storeUrl resource falls back to the template formatted with this app's package
        // name.
        if (storeUrl.isEmpty()) {
            storeUrl = getString(StringResources.storeUrlTemplate, getContext().getPackageName());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(storeUrl));
        startActivity(intent);
    }

    protected String getStoreLabel() {
        // Matches openStore's choice: the normal label for a configured URL, the fallback label
        // when the template will be used.
        return !getStoreUrl().equals("")
                ? getString(StringResources.storeLabel)
                : getString(StringResources.storeFallbackLabel);
    }

    protected String getStoreUrl() {
        return getString(StringResources.storeUrl);
    }

    protected String getAppName() {
        return getString(StringResources.appName);
    }

    /**
     * Single positive button that opens the store; setCancelable(false) gives no other way out.
     */
    public static class ForceUpdateDialogFragment extends UpdateDialogFragment {
        public ForceUpdateDialogFragment() {
            super();
        }

        private void onForcePositive(DialogInterface dialog, int which) {
            openStore(getStoreUrl());
        }

        @Override
        protected Dialog buildDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Title comes from a resource id; message and button text are formatted with the app
            // name and store label.
            builder.setTitle(StringResources.forceUpdateTitle)
                    .setMessage(getString(StringResources.forceUpdateMessage,
                            getAppName(),
                            getStoreLabel()))
                    .setPositiveButton(
                            getString(StringResources.forceUpdatePositive,
                                    getStoreLabel()),
                            (dialog, which) -> onForcePositive(dialog, which)
                    );
            return builder.create();
        }
    }

    /**
     * Three buttons: open the store, postpone one day, postpone seven days.
     */
    public static class RecommendDialogFragment extends UpdateDialogFragment {
        public RecommendDialogFragment() {
            super();
        }

        private void onRecommendPositive(DialogInterface dialog, int which) {
            openStore(getStoreUrl());
        }

        /**
         * Each postpone overwrites any earlier threshold instead of extending it.
         */
        private void onRecommendNeutral(DialogInterface dialog, int which) {
            postponeCheck(getContext(), 1);
            // set threshold date +1
            // store: threshold date based on now
        }

        private void onRecommendNegative(DialogInterface dialog, int which) {
            postponeCheck(getContext(), 7);
            // set threshold date +7
            // store: threshold date based on now
        }

        private static void postponeCheck(Context context, int addDays) {
            String prefsName = context.getPackageName() + ".UPDATE_SUPPORT_PREF";
            // Calendar.DATE adds whole calendar days to now, so seven days at noon gives noon a
            // week later.
            Calendar now = Calendar.getInstance();
            now.add(Calendar.DATE, addDays);
            Long threshold = now.getTimeInMillis();
            // Until this time passes, AppUpdateChecker's onResult recommends only when a higher
            // latest release appears.
            PrefStore.put(context, prefsName, context.getString(StringResources.lastCheckDateKey), threshold);
        }

        @Override
        protected Dialog buildDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(StringResources.recommendTitle)
                    .setMessage(getString(StringResources.recommendMessage,
                            getAppName(),
                            getStoreLabel()))
                    .setPositiveButton(
                            getString(StringResources.recommendPositive,
                                    getStoreLabel()),
                            (dialog, which) -> onRecommendPositive(dialog, which)
                    )
                    .setNeutralButton(
                            StringResources.recommendNeutral,
                            (dialog, which) -> onRecommendNeutral(dialog, which)
                    )
                    .setNegativeButton(
                            StringResources.recommendNegative,
                            (dialog, which) -> onRecommendNegative(dialog, which)
                    );
            return builder.create();
        }
    }
}
