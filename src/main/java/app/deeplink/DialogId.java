/*
 * Dialog identifiers whose int code serves as the Activity dialog id when showing, removing or
 * creating dialogs through TabDialogHub.
 */
package app.deeplink;

import android.app.Activity;

import app.enums.IntEnums;

import dialog.DialogStation;

public enum DialogId
        implements IntEnums.Coded {
    DEFAULT,

    BASIC_AUTH,
    LIBRARY_CONTEXT_MENU,
    DOWNLOAD_CONTEXT_MENU,
    DOWNLOAD_PAUSED_WIFI,
    NO_NETWORK_CONNECTION,

    DLS_OK,
    DLS_NO_STORAGE,
    DLS_MKDIR_FAIL,
    DLS_CONTENT_URI_FAIL,
    DLS_CONTENT_INVALID_FORMAT,
    DLS_CONTENT_EXISTS,
    DLS_CONTENT_DOWNLOADING,
    SUPPORT_SCREEN_MAXIMUM_DP,
    DLS_FILE_OVER_SIZE,
    DLS_ALERT_SIZE;

    public static DialogId fromInt(final int value) {
        // Searches values() for the code and passes DEFAULT as the value to use when no constant
        // matches.
        return IntEnums.fromInt(values(), value, DEFAULT);
    }

    /**
     * Codes are ordinals, so inserting or reordering constants shifts every later code. BASIC_AUTH
     * is 1 and DLS_ALERT_SIZE is 15.
     */
    @Override
    public int toInt() { return this.ordinal(); }

    public DialogStation createDialog(final Object activity) {
        // TabDialogHub.from returns null unless the object holds a TabDialogHub, so the activity
        // must hold one.
        return TabDialogHub.from(activity).dialog(this.toInt());
    }

    public void dismiss(final Activity activity) {
        activity.removeDialog(this.toInt());
    }

    public void show(final Activity activity) {
        activity.showDialog(this.toInt());
    }
}
