/*
 * Supplies the Wi-Fi pause dialog station: newStation maps an int to a DialogId and returns a
 * WifiPauseStation only for DOWNLOAD_PAUSED_WIFI. The station builds an info dialog whose positive
 * button opens DownloadSettingActivity, using the context saved when the dialog was created.
 */
package app.download.dialog;

import S3.W_2;

import listener.DialogClickAction;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import j4.c_2;
import j4.j_2;
import scala.runtime.BoxedUnit;

import jp.co.ixnerex.toaster.download.activity.DownloadSettingActivity;

import app.deeplink.DialogId;

import res.StringRes;

import dialog.DialogStation;
import dialog.StationFactory;

public class WifiPauseStationFactory implements StationFactory {
    @Override
    public DialogStation newStation(int id) {
        DialogId dialogId = DialogId.fromInt(id);
        // Any other id yields null; equals is called on the constant, so a null from fromInt also
        // yields null instead of throwing.
        if (DialogId.DOWNLOAD_PAUSED_WIFI.equals(dialogId)) {
            return new WifiPauseStation();
        }
        return null;
    }

    public static class WifiPauseStation implements DialogStation {
        /**
         * Set in onCreateDialog and read when the positive button is clicked, so the click uses
         * the context that created the dialog.
         */
        private Context context;

        private Context getContext() {
            return context;
        }

        private void setContext(Context context) {
            this.context = context;
        }

        @Override
        public Dialog onCreateDialog(Context context) {
            setContext(context);
            // The builder takes string resource ids directly, so the text resolves against this
            // context.
            return new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle(StringRes.wifiPausedTitle)
                    .setMessage(StringRes.wifiPausedMessage)
                    .setCancelable(true)
                    .setNegativeButton(StringRes.cancelLabel, null)
                    .setPositiveButton(StringRes.openSettingsLabel, DialogClickAction.MODULE$.toClickListener(new c_2() {
                        @Override
                        public final Object apply() {
                            apply$mcV$sp();
                            return BoxedUnit.UNIT;
                        }

                        @Override
                        public void apply$mcV$sp() {
                            WifiPauseStation.this.showDownloadSettings();
                        }
                    })
                    )
                    .create();
        }

        /**
         * W_2.MODULE$.a receives the saved context, and foreach passes the value to showSettings,
         * which starts DownloadSettingActivity with the intent from createIntent.
         */
        public void showDownloadSettings() {
            W_2.MODULE$.a(getContext())
                    .foreach(new j_2() {
                        @Override
                        public final Object apply_2(Object o) {
                            showSettings((Context) o);
                            return BoxedUnit.UNIT;
                        }

                        private void showSettings(Context context) {
                            context.startActivity(
                                    DownloadSettingActivity.createIntent(context));
                        }
                    });
        }
    }
}
