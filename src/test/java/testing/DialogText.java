package testing;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.download.ui.MessageDialogFragment;
import jp.co.ixnerex.cencplayerlib.offline.ViewIds;

/** What a message dialog of the offline screens says on screen. */
public final class DialogText {
    private DialogText() {
    }

    /** The message dialog the activity shows (it is shown under its class's simple name), or null. */
    public static MessageDialogFragment shown(FragmentActivity activity) {
        return (MessageDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MessageDialogFragment.class.getSimpleName());
    }

    /** Its title, message, OK and cancel button, one line each; parts it does not show are left out. */
    public static String of(MessageDialogFragment fragment) {
        final AlertDialog dialog = (AlertDialog) fragment.getDialog();
        final StringBuilder said = new StringBuilder();
        for (TextView view : new TextView[]{dialog.findViewById(androidx.appcompat.R.id.alertTitle),
                dialog.findViewById(ViewIds.messageText), dialog.getButton(DialogInterface.BUTTON_POSITIVE),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)}) {
            if (null != view && View.VISIBLE == view.getVisibility() && 0 < view.getText().length()) {
                said.append(0 < said.length() ? "\n" : "").append(view.getText());
            }
        }
        return said.toString();
    }
}
