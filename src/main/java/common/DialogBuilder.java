package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

import app.R;

/**
 * Builds the player's numbered dialogs: the progress shown while a content is prepared, and the
 * errors, whose button (or back) closes the player.
 */
public class DialogBuilder {
    public static final int PREPARING = 4321001;
    public static final int RIGHTS_ERROR = 4321002;
    public static final int NETWORK_ERROR_LOCAL = 4321011;
    public static final int NETWORK_ERROR_STREAM = 4321012;
    public static final int FILE_NOT_FOUND = 4321015;
    public static final int OFFLINE_STREAMING = 4321021;
    public static final int PLAYBACK_ERROR = 4321022;
    public static final int HTTP_STATUS = 4321023;
    public static final int INVALID_LICENSE = 4321031;

    private final Activity activity;

    public DialogBuilder(Activity activity) {
        this.activity = activity;
    }

    /** The message of a numbered dialog, 0 for an id this builder does not know. */
    public static int messageOf(int id) {
        switch (id) {
            case PREPARING: return R.string.player_dialog_preparing;
            case RIGHTS_ERROR: return R.string.player_dialog_rights_error;
            case NETWORK_ERROR_LOCAL: return R.string.player_dialog_network_error_local;
            case NETWORK_ERROR_STREAM: return R.string.player_dialog_network_error_stream;
            case FILE_NOT_FOUND: return R.string.player_dialog_file_not_found;
            case OFFLINE_STREAMING: return R.string.player_dialog_offline_streaming;
            case PLAYBACK_ERROR: return R.string.player_dialog_playback_error;
            case HTTP_STATUS: return R.string.player_dialog_http_status;
            case INVALID_LICENSE: return R.string.player_dialog_invalid_license;
            default: return 0;
        }
    }

    /** Null for an id this builder does not know. */
    public Dialog createDialog(int id) {
        int message = messageOf(id);
        if (message == 0) {
            return null;
        }
        if (id == PREPARING) {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(message));
            dialog.setOnCancelListener(d -> activity.finish());
            return dialog;
        }
        return errorDialog(activity, activity.getString(message));
    }

    /** An error dialog whose button, or back, closes the activity. */
    public static AlertDialog errorDialog(Activity activity, CharSequence message) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, which) -> activity.finish())
                .setOnCancelListener(d -> activity.finish())
                .create();
    }
}
