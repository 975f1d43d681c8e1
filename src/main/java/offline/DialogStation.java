/*
 * Turns dialog ids into station objects that each build a simple AlertDialog when asked.
 * newStation picks the station by id. Most ids get a ResourceMessageDialog holding one string
 * resource. DLS_OK and DLS_MKDIR_FAIL get stations whose public message field the caller fills in
 * before the dialog is created. Three ids are handed to stations from app.download.dialog. Every
 * dialog built here goes through buildMessageDialog, so all of them share the same title and a
 * single OK button.
 */
package offline;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import app.deeplink.DialogId;
import app.download.dialog.DlsAlertSizeDialogStation;
import app.download.dialog.DlsContentExistsDialogStation;
import app.download.dialog.DlsFileOverSizeDialogStation;
import dialog.StationFactory;
import res.StringRes;

public class DialogStation implements StationFactory {

    /**
     * Shows message as the whole body text. It starts empty, so a station used before message is
     * set gives a dialog with no body.
     */
    public static class MessageDialog implements dialog.DialogStation {

        public String message = "";

        @Override
        public Dialog onCreateDialog(Context context)
        {
            return createMessageDialog(context, message);
        }
    }

    public static class PrefixedMessageDialog implements dialog.DialogStation {
        public String message = "";

        @Override
        public Dialog onCreateDialog(Context context) {
            // The prefix string is joined to message with nothing between them; for message
            // "Downloads" the body is the dls_mkdir_fail text directly followed by "Downloads".
            return createMessageDialog(
                    context, context.getString(StringRes.dls_mkdir_fail) + message
            );
        }
    }

    /**
     * Keeps only the resource id and resolves it against the given context when the dialog is
     * created, not when the station is made.
     */
    private static class ResourceMessageDialog implements dialog.DialogStation {

        private final int messageResId;

        ResourceMessageDialog(int messageResId) {
            this.messageResId = messageResId;
        }

        @Override
        public Dialog onCreateDialog(Context context) {
            return createResourceDialog(context, messageResId);
        }
    }

    public DialogStation() {
    }

    static Dialog createResourceDialog(Context ctx, int resid) {
        return buildResourceDialog(ctx, resid);
    }

    static Dialog createMessageDialog(Context ctx, String msg) {
        return buildMessageDialog(ctx, msg);
    }

    private static Dialog buildResourceDialog(Context ctx, int resid) {
        return buildMessageDialog(ctx, ctx.getString(resid));
    }

    private static Dialog buildMessageDialog(Context ctx, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        builder.setTitle(StringRes.dialog_title);
        builder.setMessage(msg);
        // A null listener means the OK button only closes the dialog.
        builder.setPositiveButton(StringRes.ok, (DialogInterface.OnClickListener)null);
        AlertDialog dialog = builder.create();
        return dialog;
    }

    @Override
    public dialog.DialogStation newStation(int dialogId)
    {
        switch (DialogId.fromInt(dialogId)) {
            case NO_NETWORK_CONNECTION:
                return new ResourceMessageDialog(StringRes.no_network_connection);
            case DLS_OK:
                return new MessageDialog();
            case DLS_NO_STORAGE:
                return new ResourceMessageDialog(StringRes.dls_no_storage);
            case DLS_MKDIR_FAIL:
                return new DialogStation.PrefixedMessageDialog();
            case DLS_CONTENT_URI_FAIL:
                return new ResourceMessageDialog(StringRes.dls_content_uri_fail);
            case DLS_CONTENT_INVALID_FORMAT:
                return new ResourceMessageDialog(StringRes.dls_content_invalid_format);
            case DLS_CONTENT_EXISTS:
                return new DlsContentExistsDialogStation();
            case DLS_CONTENT_DOWNLOADING:
                return new ResourceMessageDialog(StringRes.dls_content_downloading);
            case SUPPORT_SCREEN_MAXIMUM_DP:
                return new ResourceMessageDialog(StringRes.support_screen_maximum_dp);
            case DLS_FILE_OVER_SIZE:
                return new DlsFileOverSizeDialogStation();
            case DLS_ALERT_SIZE:
                return new DlsAlertSizeDialogStation();
            // Ids without a case give null, so callers must be ready to get no station.
            default:
                return null;
        }
    }
}
