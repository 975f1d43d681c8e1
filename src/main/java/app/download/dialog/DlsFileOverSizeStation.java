/*
 * Keeps a singleton in MODULE$ that shows the over-size dialog for DialogId.DLS_FILE_OVER_SIZE. It
 * dismisses any current instance, creates the station, and shows the dialog only when the station
 * has the expected type.
 */
package app.download.dialog;

import scala.MatchError;

import android.app.Activity;

import app.deeplink.DialogId;

import dialog.DialogStation;

public final class DlsFileOverSizeStation {
    private final DialogId overSizeType;

    public DialogId getOverSizeType() {
        return overSizeType;
    }

    private DlsFileOverSizeStation() {
        DlsFileOverSizeStation.MODULE$ = this;
        this.overSizeType = DialogId.DLS_FILE_OVER_SIZE;
    }

    public void show(Activity activity) {
        getOverSizeType().dismiss(activity);

        DialogStation station = getOverSizeType().createDialog(activity);
        // Any other station type for this id throws MatchError.
        if (station instanceof DlsFileOverSizeDialogStation) {
            getOverSizeType().show(activity);
        } else {
            throw new MatchError(station);
        }
    }

    public static DlsFileOverSizeStation MODULE$ = new DlsFileOverSizeStation();
}
