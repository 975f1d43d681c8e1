package app.alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import common.DialogBuilder;

/**
 * Builds a numbered error dialog of the player that tells the error's own message.
 */
public class AlertBuilder {
    private final Activity activity;

    public AlertBuilder(Activity activity) {
        this.activity = activity;
    }

    /** Without a message of its own, the dialog tells the numbered dialog's message. */
    public AlertDialog build(int dialogId, String message) {
        CharSequence text = message;
        if (TextUtils.isEmpty(text) && DialogBuilder.messageOf(dialogId) != 0) {
            text = activity.getString(DialogBuilder.messageOf(dialogId));
        }
        return DialogBuilder.errorDialog(activity, text);
    }
}
