package dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Builds the dialog of one dialog id. The hub keeps the station it got for an id, so state set on
 * the station (a message, a listener) reaches the dialog it builds.
 */
public interface DialogStation {
    Dialog onCreateDialog(Context context);
}
