/*
 * Keeps a singleton in MODULE$ that shows the content-exists dialog for
 * DialogId.DLS_CONTENT_EXISTS. It dismisses any current instance, creates the station, hands the
 * station the file, then shows it.
 */
package app.download.dialog;

import scala.MatchError;

import android.app.Activity;

import java.io.File;

import app.deeplink.DialogId;

import dialog.DialogStation;

public final class DlsContentExistsStation {
    private final DialogId contentExistsType;

    public DialogId getContentExistsType() {
        return contentExistsType;
    }

    private DlsContentExistsStation() {
        DlsContentExistsStation.MODULE$ = this;
        this.contentExistsType = DialogId.DLS_CONTENT_EXISTS;
    }

    public void show(Activity activity, File file) {
        getContentExistsType().dismiss(activity);

        DialogStation station = getContentExistsType().createDialog(activity);
        // Only a DlsContentExistsDialogStation receives the file, and the file is set before show
        // so onCreateDialog can build the dialog from it.
        if (station instanceof DlsContentExistsDialogStation) {
            ((DlsContentExistsDialogStation) station).setFile(file);
            getContentExistsType().show(activity);
        } else {
            throw new MatchError(station);
        }
    }

    public static DlsContentExistsStation MODULE$ = new DlsContentExistsStation();
}
