/*
 * Keeps a singleton in MODULE$ that holds the positive-button listener for the size alert. It
 * shows the alert through DialogId.DLS_ALERT_SIZE in three steps: dismiss any current instance,
 * check the type of the created station, then show.
 */
package app.download.dialog;

import scala.MatchError;

import android.app.Activity;
import android.content.DialogInterface;

import app.deeplink.DialogId;

import dialog.DialogStation;

public final class DlsAlertSizeStation {
    private final DialogId alertSizeType;
    /**
     * Mutable and shared across calls; each show replaces it.
     */
    private DialogInterface.OnClickListener clickListener;

    public DialogId getAlertSizeType() {
        return alertSizeType;
    }

    public DialogInterface.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private DlsAlertSizeStation() {
        DlsAlertSizeStation.MODULE$ = this;
        this.alertSizeType = DialogId.DLS_ALERT_SIZE;
    }

    public void show(Activity activity, DialogInterface.OnClickListener clickListener) {
        // Set first, so the listener is in place before createDialog or show builds the dialog.
        setClickListener(clickListener);
        getAlertSizeType().dismiss(activity);

        // Any other station type for this id throws MatchError.
        DialogStation station = getAlertSizeType().createDialog(activity);
        if (station instanceof DlsAlertSizeDialogStation) {
            getAlertSizeType().show(activity);
        } else {
            throw new MatchError(station);
        }
    }

    public static DlsAlertSizeStation MODULE$ = new DlsAlertSizeStation();
}
