package app.auth;

import android.app.Activity;

import app.deeplink.TabDialogHub;
import dialog.DialogStation;

/**
 * The dialog stations of the activity that shows the HTTP auth dialog.
 */
public final class AuthState {
    private final Activity activity;

    private AuthState(Activity activity) {
        this.activity = activity;
    }

    /**
     * The activity may be null; stationFor then finds nothing.
     */
    public static AuthState of(Activity activity) {
        return new AuthState(activity);
    }

    /**
     * The station that builds the dialog with this id, or null when the activity has no tab dialog
     * hub.
     */
    public DialogStation stationFor(int id) {
        TabDialogHub hub = TabDialogHub.from(this.activity);
        return hub == null ? null : hub.dialog(id);
    }
}
