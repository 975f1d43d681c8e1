/*
 * Keeps one reference to the message dialog most recently built, and lets callers create, replace
 * or close it. Every create method passes the current dialog, the context, the fragment manager
 * and the target fragment to a DialogFactory method. It then stores the dialog that comes back in
 * the shared field and returns that same object. dismissDialog closes whatever the field holds and
 * clears it, and setDialog lets a caller register a dialog built elsewhere so later calls act on
 * it. The field therefore points at the last dialog created or set, or is null after a dismiss.
 */
package app.download.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * ダイアログ操作を担当するクラス
 * ダイアログの作成とクローズを管理する
 */
public class DialogController {

    /**
     * Context, fragment manager and target fragment are fixed at construction and passed unchanged
     * to every factory call.
     */
    private Context context;
    private FragmentManager fragmentManager;
    private Fragment targetFragment;
    /**
     * The only mutable state: the dialog last returned by a factory call or given to setDialog, or
     * null after dismissDialog. Each factory call receives its old value before it is overwritten.
     */
    private MessageDialogFragment dialog;

    public DialogController(Context context, FragmentManager fragmentManager, Fragment targetFragment) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.targetFragment = targetFragment;
    }

    public MessageDialogFragment createConfirmDialog() {
        // The previous dialog is passed in and the field is then replaced, so after this call
        // dismissDialog acts on the new dialog rather than the old one.
        dialog = DialogFactory.buildInputDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createCancelDialog() {
        dialog = DialogFactory.buildExportDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    /** 現在表示中のダイアログを閉じる */
    public void dismissDialog() {
        if (dialog != null) {
            try {
                // Any exception from dismiss is swallowed and the field is still cleared below, so
                // the next create call passes null to the factory.
                dialog.dismiss();
            } catch (Exception ignored) {
            }
            dialog = null;
        }
    }

    /** ダイアログを設定 */
    public void setDialog(MessageDialogFragment dialog) {
        // Replaces the tracked dialog without dismissing the old one; passing null makes
        // dismissDialog a no-op until another dialog is created.
        this.dialog = dialog;
    }

    public MessageDialogFragment createAlertDialog() {
        dialog = DialogFactory.buildStopDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createInfoDialog() {
        dialog = DialogFactory.buildOkDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createDialogByCode(int code) {
        // The code is passed through as the first factory argument, ahead of the shared context
        // and fragment arguments.
        dialog = DialogFactory.buildCodeDialog(code, context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createLoadingDialog() {
        // Passes the fixed flag true ahead of the shared arguments; createRestartDialog does the
        // same with its own factory method.
        dialog = DialogFactory.buildToggleDialog(true, context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createRetryDialog() {
        dialog = DialogFactory.buildOptionDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createErrorDialog() {
        dialog = DialogFactory.buildAlertDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createDialogWithTitle(int id, String title) {
        dialog = DialogFactory.buildItemDialog(id, title, context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    /** 選択肢リストダイアログ */
    public MessageDialogFragment createChoiceDialog(String message, String[] choices) {
        // Message and choice array are forwarded unchanged, with no null or empty check here.
        dialog = DialogFactory.buildChoiceDialog(message, choices, context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createProgressDialog() {
        dialog = DialogFactory.buildNoticeDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createDeleteDialog() {
        dialog = DialogFactory.buildRemoveDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createPauseDialog() {
        dialog = DialogFactory.buildDeleteDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createDialogForId(int id) {
        dialog = DialogFactory.buildStatusDialog(id, context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createDialogForStatus(int status) {
        dialog = DialogFactory.buildProgressDialog(status, context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createResumeDialog() {
        dialog = DialogFactory.buildRetryDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createCancelTaskDialog() {
        dialog = DialogFactory.buildInfoDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createNetworkDialog() {
        dialog = DialogFactory.buildWarningDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createDialogForUrl(String url) {
        dialog = DialogFactory.buildMessageDialog(url, context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createStorageDialog() {
        dialog = DialogFactory.buildErrorDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createDialogForProgress(int progress) {
        dialog = DialogFactory.buildSelectDialog(progress, context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createSaveDialog() {
        dialog = DialogFactory.buildPromptDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createShareDialog() {
        dialog = DialogFactory.buildSaveDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createRemoveDialog() {
        dialog = DialogFactory.buildLoadDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createRestartDialog() {
        dialog = DialogFactory.buildConfirmDialog(true, context, dialog, fragmentManager, targetFragment);
        return dialog;
    }

    public MessageDialogFragment createSettingsDialog() {
        dialog = DialogFactory.buildAckDialog(context, dialog, fragmentManager, targetFragment);
        return dialog;
    }
}
