/*
 * Builds the file-over-size notice: onCreateDialog creates a DlsFileOverSizeDialog, and its
 * buildDialog sets an HTML message with tappable links, a title and a single cancel button. The
 * static show delegates to the DlsFileOverSizeStation singleton, which takes no listener because
 * the dialog has no action button.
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

public class DlsFileOverSizeDialogStation implements DialogStation {
    @Override
    public Dialog onCreateDialog(Context context) {
        return new DlsFileOverSizeDialog(context).buildDialog();
    }

    public static void show(Activity activity) {
        DlsFileOverSizeStation.MODULE$.show(activity);
    }

    public static class DlsFileOverSizeDialog extends AlertDialog {
        private final Context context;
        private final String messageKey;

        public DlsFileOverSizeDialog(Context context) {
            super(context);
            this.context = context;
            this.messageKey = "Station_DLS_FILE_OVER_SIZE/path";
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
            // The one-argument format string is filled with the second resource string, then
            // parsed as HTML.
            contentView.setText(
                    Html.fromHtml(
                            String.format(context.getString(StringRes.fileOverSizeMessageFormat),
                                            context.getString(StringRes.fileOverSizeMessageArg)
                            )
                    )
            );
            // Makes the link spans in the message respond to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            // Icon resource 0 means no icon is shown.
            setIcon(0);
            setTitle(context.getString(StringRes.fileOverSizeTitle));
            setView(contentView);
            setCancelable(true);
            // Cancel is the only button, and its null listener just dismisses the dialog.
            setButton(BUTTON_NEGATIVE,
                    context.getString(StringRes.cancelLabel),
                    (DialogInterface.OnClickListener) null
            );
            return this;
        }
    }
}
