/*
 * Shows the notification permission prompts as alert dialogs and reports each choice back to the
 * PermissionRequester. canPresent returns false, so a granted result never leads to the first
 * prompt here. The first prompt offers the app's notification settings or continuing. The second
 * offers a fresh permission request and, when a rationale applies, a skip button. Cancelling
 * either prompt resumes without permission.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import jp.co.ixnerex.cencplayerlib.offline.StringIds;

public class DialogPresentation extends Presentation {

    DialogPresentation(Context context) {
        super(context);
    }

    @SuppressLint("ObsoleteSdkInt")
    public static Presentation create(Context context) {
        return new DialogPresentation(context);
    }

    @Override
    public boolean canPresent() { return false; }

    @Override
    protected void showFirstPrompt(PermissionRequester requester) {
        DialogInterface.OnClickListener listener = (d, w) -> onConfirm(requester, d, w);
        new AlertDialog.Builder(this)
                .setTitle(StringIds.disabledTitle)
                .setMessage(StringIds.disabledMessage)
                .setPositiveButton(StringIds.settingsLabel, listener)
                .setNegativeButton(StringIds.continueLabel, (d, w) -> requester.resume(true))
                .setOnCancelListener(d -> requester.resume(false))
                .show();
    }

    @Override
    protected void showSecondPrompt(PermissionRequester requester, boolean hasRationale) {
        var builder = new AlertDialog.Builder(this)
                .setTitle(StringIds.rationaleTitle)
                .setMessage(StringIds.rationaleMessage)
                .setOnCancelListener(d -> requester.resume(false))
                .setPositiveButton(StringIds.requestLabel, (d, w) -> requester.requestPermission());
        // Without a rationale, the dialog can only end through the request button or by
        // cancelling.
        if (hasRationale) {
            builder.setNegativeButton(StringIds.skipLabel, (d, w) -> requester.resume(true));
        }
        builder.show();
    }

    private void onConfirm(PermissionRequester requester, DialogInterface dialog, int which) {
        // The pending action resumes without permission before the settings screen opens, so it
        // does not wait for the user to come back.
        requester.resume(false);
        openSettings();
    }
}
