/*
 * Maps the activity's two dialog ids to new inner stations bound to that activity. The overwrite
 * id gives OverwriteConfirmStation, the confirm id gives CancelOnlyStation, and any other id gives
 * null.
 */
package jp.co.ixnerex.toaster.download.activity;

import dialog.DialogStation;
import dialog.StationFactory;

public final class OverwriteStationFactory implements StationFactory {
    private final OverwriteExistingActivity activity;

    public OverwriteStationFactory(OverwriteExistingActivity activity) {
        this.activity = activity;
    }

    @Override
    public DialogStation newStation(int id) {
        DialogStation station = null;
        if (this.activity.getOverwriteDialogId() == id) {
            station = this.activity.new OverwriteConfirmStation();
        } else if (this.activity.getConfirmDialogId() == id) {
            station = this.activity.new CancelOnlyStation();
        }

        return station;
    }
}
