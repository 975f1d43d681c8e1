package app.dialog;

import dialog.DialogHub;

/**
 * An activity whose managed dialogs come from a {@link DialogHub}.
 */
public interface DialogHubHolder {
    DialogHub getDialogHub();
}
