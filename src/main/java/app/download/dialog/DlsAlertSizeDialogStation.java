/*
 * Builds the size-alert dialog: onCreateDialog creates a DlsAlertSizeDialog, and buildDialog fills
 * it with an HTML message, a title and two buttons. The static show passes control to the
 * DlsAlertSizeStation singleton, which stores the positive-button listener before the dialog is
 * created. buildDialog reads that listener back from the singleton, so the listener passed to the
 * latest show call is the one attached.
 */
package app.download.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import res.StringRes;

import dialog.DialogStation;

public class DlsAlertSizeDialogStation implements DialogStation {
    @Override
    public Dialog onCreateDialog(Context context) {
        return new DlsAlertSizeDialog(context).buildDialog();
    }

    /**
     * Stores clickListener on the shared station, then shows the dialog registered under its id.
     */
    public static void show(Activity activity, DialogInterface.OnClickListener clickListener) {
        DlsAlertSizeStation.MODULE$.show(activity, clickListener);
    }

    public static class DlsAlertSizeDialog extends AlertDialog {
        private final Context context;
        private final String messageKey;

        public DlsAlertSizeDialog(Context context) {
            super(context);
            this.context = context;
            this.messageKey = "Station_DLS_ALERT_SIZE/path";
        }

        @Override
        public void onRestoreInstanceState(Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);
        }

        @Override
        public Bundle onSaveInstanceState() {
            return super.onSaveInstanceState();
        }

        public Dialog buildDialog() {
            TextView contentView = new TextView(context);
            // The format string takes one argument, the second resource string, and the result is
            // parsed as HTML so its links render as spans.
            contentView.setText(
                    Html.fromHtml(
                            String.format(context.getString(StringRes.alertSizeMessageFormat),
                                    context.getString(StringRes.alertSizeMessageArg)
                            )
                    )
            );
            // Without LinkMovementMethod the link spans would show but would not respond to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            // Icon resource 0 leaves the dialog without an icon.
            setIcon(0);
            setTitle(context.getString(StringRes.alertSizeTitle));
            setView(contentView);
            setCancelable(true);
            // With a null listener the negative button only dismisses the dialog.
            setButton(BUTTON_NEGATIVE,
                    context.getString(StringRes.alertSizeNegativeLabel),
                    (DialogInterface.OnClickListener) null
            );
            // The listener is read from the singleton at build time, so it must be stored before
            // this runs.
            setButton(BUTTON_POSITIVE,
                    context.getString(StringRes.alertSizePositiveLabel),
                    DlsAlertSizeStation.MODULE$.getClickListener()
            );
            return this;
        }
    }
}
