/*
 * Builds and shows the download screen's message dialogs. Each method copies a base dialog into a
 * MessageDialogFragment.Builder and fills the title, icon, message and button texts from string
 * and drawable resources. It then sets the target fragment, shows the dialog on the given
 * FragmentManager and returns the shown fragment. Some methods set a callbackId and an id (a
 * status code or item id) on the builder; others leave both unset here. Formatted messages
 * substitute the messageArgument string into a format resource.
 */
package app.download.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jp.co.ixnerex.cencplayerlib.offline.DrawableIds;
import jp.co.ixnerex.cencplayerlib.offline.StringIds;

public class DialogFactory {

	/**
	 * Caution-styled stop prompt with the caution icon, a confirm and a cancel label, and a
	 * callback id. Its message is the stop format filled with messageArgument.
	 */
	public static MessageDialogFragment buildStopDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.callbackId = 114;
		builder.title = context.getString(StringIds.cautionTitle);
		builder.icon = DrawableIds.cautionIcon;
		builder.message = String.format(context.getString(StringIds.stopMessageFormat), context.getString(StringIds.messageArgument));
		builder.okText = context.getString(StringIds.cautionOkLabel);
		builder.pendingText = context.getString(StringIds.cancelLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Informational dialog with only a dismiss button, and with no icon or callback id set. The
	 * message is the OK format filled with messageArgument.
	 */
	public static MessageDialogFragment buildOkDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.title = context.getString(StringIds.okDialogTitle);
		builder.message = String.format(context.getString(StringIds.okDialogMessageFormat), context.getString(StringIds.messageArgument));
		builder.pendingText = context.getString(StringIds.dismissLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Caution prompt laid out like buildStopDialog but with its own message format and callback
	 * id. statusCode is stored as the builder id, so it goes with the dialog.
	 */
	public static MessageDialogFragment buildCodeDialog(final int statusCode, final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.callbackId = 103;
		builder.id = statusCode;
		builder.title = context.getString(StringIds.cautionTitle);
		builder.icon = DrawableIds.cautionIcon;
		builder.message = String.format(context.getString(StringIds.codeDialogMessageFormat), context.getString(StringIds.messageArgument));
		builder.okText = context.getString(StringIds.cautionOkLabel);
		builder.pendingText = context.getString(StringIds.cancelLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Notice with a single dismiss button. When first is true it uses the first message format,
	 * otherwise the second; both are filled with messageArgument.
	 */
	public static MessageDialogFragment buildToggleDialog(final boolean first, final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.title = context.getString(StringIds.noticeTitle);
		if (first) {
			builder.message = String.format(context.getString(StringIds.toggleFirstMessageFormat), context.getString(StringIds.messageArgument));
		} else {
			builder.message = String.format(context.getString(StringIds.toggleSecondMessageFormat), context.getString(StringIds.messageArgument));
		}
		builder.pendingText = context.getString(StringIds.dismissLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Loading-style dialog with no button texts and cancelable set to false. It is the only one of
	 * the three loading dialogs here that also sets a callback id.
	 */
	public static MessageDialogFragment buildOptionDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.callbackId = 116;
		builder.message = context.getString(StringIds.optionDialogMessage);
		builder.loading = true;
		builder.cancelable = false;
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Same loading, non-cancelable layout as buildOptionDialog but with a different message and no
	 * callback id.
	 */
	public static MessageDialogFragment buildAlertDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.message = context.getString(StringIds.alertDialogMessage);
		builder.loading = true;
		builder.cancelable = false;
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Per-item prompt: the item id becomes the builder id and the caller's item title becomes the
	 * dialog title, with an OK and a dismiss button.
	 */
	public static MessageDialogFragment buildItemDialog(final int itemId, final String itemTitle, final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.callbackId = 101;
		builder.id = itemId;
		builder.title = itemTitle;
		builder.message = context.getString(StringIds.itemDialogMessage);
		builder.okText = context.getString(StringIds.itemOkLabel);
		builder.pendingText = context.getString(StringIds.dismissLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * A single item sets id to 0 with the single-choice message and no list. Any other length
	 * passes the whole array as choices, e.g. {"A"} gives id 0 and {"A","B"} a two-entry list. An
	 * empty array also takes the list branch.
	 */
	public static MessageDialogFragment buildChoiceDialog(final String title, final String[] items, final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.callbackId = 102;
		builder.title = title;
		builder.okText = context.getString(StringIds.itemOkLabel);
		builder.pendingText = context.getString(StringIds.choiceCancelLabel);
		if (1 == items.length) {
			builder.id = 0;
			builder.message = context.getString(StringIds.singleChoiceMessage);
		} else {
			builder.message = context.getString(StringIds.multipleChoiceMessage);
			builder.choices = items;
		}
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Plain notice with a fixed message and a dismiss button; no callback id.
	 */
	public static MessageDialogFragment buildNoticeDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.title = context.getString(StringIds.noticeTitle);
		builder.message = context.getString(StringIds.noticeDialogMessage);
		builder.pendingText = context.getString(StringIds.dismissLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Sets only an OK label, together with the caution icon; no cancel text is assigned here,
	 * unlike the other confirm dialogs.
	 */
	public static MessageDialogFragment buildRemoveDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.callbackId = 113;
		builder.title = context.getString(StringIds.removeDialogTitle);
		builder.icon = DrawableIds.cautionIcon;
		builder.message = context.getString(StringIds.removeDialogMessage);
		builder.okText = context.getString(StringIds.removeOkLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Delete confirmation with confirm and cancel buttons and no icon.
	 */
	public static MessageDialogFragment buildDeleteDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.callbackId = 109;
		builder.title = context.getString(StringIds.deleteDialogTitle);
		builder.message = context.getString(StringIds.deleteDialogMessage);
		builder.okText = context.getString(StringIds.confirmOkLabel);
		builder.pendingText = context.getString(StringIds.cancelLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Confirm and cancel dialog that carries statusCode as the id. It differs from
	 * buildProgressDialog only in title, message and callback id.
	 */
	public static MessageDialogFragment buildStatusDialog(final int statusCode, final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.callbackId = 110;
		builder.id = statusCode;
		builder.title = context.getString(StringIds.statusDialogTitle);
		builder.message = context.getString(StringIds.statusDialogMessage);
		builder.okText = context.getString(StringIds.confirmOkLabel);
		builder.pendingText = context.getString(StringIds.cancelLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Same shape as buildStatusDialog, with statusCode as the id and its own title, message and
	 * callback id.
	 */
	public static MessageDialogFragment buildProgressDialog(final int statusCode, final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.callbackId = 111;
		builder.id = statusCode;
		builder.title = context.getString(StringIds.progressDialogTitle);
		builder.message = context.getString(StringIds.progressDialogMessage);
		builder.okText = context.getString(StringIds.confirmOkLabel);
		builder.pendingText = context.getString(StringIds.cancelLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Retry prompt with confirm and cancel buttons and a callback id, but no id value.
	 */
	public static MessageDialogFragment buildRetryDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.callbackId = 108;
		builder.title = context.getString(StringIds.retryDialogTitle);
		builder.message = context.getString(StringIds.retryDialogMessage);
		builder.okText = context.getString(StringIds.confirmOkLabel);
		builder.pendingText = context.getString(StringIds.cancelLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Informational dialog with its own title and message and a dismiss button only.
	 */
	public static MessageDialogFragment buildInfoDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.title = context.getString(StringIds.infoDialogTitle);
		builder.message = context.getString(StringIds.infoDialogMessage);
		builder.pendingText = context.getString(StringIds.dismissLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Notice-titled warning with a dismiss button only.
	 */
	public static MessageDialogFragment buildWarningDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.title = context.getString(StringIds.noticeTitle);
		builder.message = context.getString(StringIds.warningDialogMessage);
		builder.pendingText = context.getString(StringIds.dismissLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Shows failedMessage exactly as given, with no String.format, so percent signs in caller text
	 * are never read as format specifiers.
	 */
	public static MessageDialogFragment buildMessageDialog(final String failedMessage, final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.title = context.getString(StringIds.noticeTitle);
		builder.message = failedMessage;
		builder.pendingText = context.getString(StringIds.dismissLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Notice-titled error message with a dismiss button only.
	 */
	public static MessageDialogFragment buildErrorDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.title = context.getString(StringIds.noticeTitle);
		builder.message = context.getString(StringIds.errorDialogMessage);
		builder.pendingText = context.getString(StringIds.dismissLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Progress-style dialog that uses showProgress rather than loading and carries statusCode as
	 * the id. It has a cancel button, but cancelable is false.
	 */
	public static MessageDialogFragment buildSelectDialog(final int statusCode, final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.callbackId = 115;
		builder.id = statusCode;
		builder.message = context.getString(StringIds.selectDialogMessage);
		builder.showProgress = true;
		builder.pendingText = context.getString(StringIds.cancelLabel);
		builder.cancelable = false;
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Notice-titled prompt message with a dismiss button only.
	 */
	public static MessageDialogFragment buildPromptDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.title = context.getString(StringIds.noticeTitle);
		builder.message = context.getString(StringIds.promptDialogMessage);
		builder.pendingText = context.getString(StringIds.dismissLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * The save and load prompts share title, icon and OK label and differ only in message and
	 * callback id.
	 */
	public static MessageDialogFragment buildSaveDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.callbackId = 105;
		builder.title = context.getString(StringIds.saveLoadDialogTitle);
		builder.icon = DrawableIds.saveLoadIcon;
		builder.message = context.getString(StringIds.saveDialogMessage);
		builder.okText = context.getString(StringIds.saveLoadOkLabel);
		builder.pendingText = context.getString(StringIds.dismissLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Load counterpart of buildSaveDialog with the same title, icon and buttons.
	 */
	public static MessageDialogFragment buildLoadDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.callbackId = 106;
		builder.title = context.getString(StringIds.saveLoadDialogTitle);
		builder.icon = DrawableIds.saveLoadIcon;
		builder.message = context.getString(StringIds.loadDialogMessage);
		builder.okText = context.getString(StringIds.saveLoadOkLabel);
		builder.pendingText = context.getString(StringIds.dismissLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * load picks which of two fixed messages is shown under the notice title; neither is
	 * formatted.
	 */
	public static MessageDialogFragment buildConfirmDialog(final boolean load, final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.title = context.getString(StringIds.noticeTitle);
		if (load) {
			builder.message = context.getString(StringIds.confirmLoadMessage);
		} else {
			builder.message = context.getString(StringIds.confirmNoLoadMessage);
		}
		builder.pendingText = context.getString(StringIds.dismissLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Loading dialog without buttons. Unlike the option and alert dialogs, it does not set
	 * cancelable here.
	 */
	public static MessageDialogFragment buildAckDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.message = context.getString(StringIds.ackDialogMessage);
		builder.loading = true;
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Message with a dismiss button only; no title is set.
	 */
	public static MessageDialogFragment buildInputDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.message = context.getString(StringIds.inputDialogMessage);
		builder.pendingText = context.getString(StringIds.dismissLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

	/**
	 * Caution prompt that adds a checkbox with its label and starts it unchecked through
	 * Boolean.FALSE, plus confirm and cancel buttons and a callback id.
	 */
	public static MessageDialogFragment buildExportDialog(final Context context, final MessageDialogFragment base, final FragmentManager fragmentManager, final Fragment target) {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(base);
		builder.callbackId = 112;
		builder.title = context.getString(StringIds.cautionTitle);
		builder.icon = DrawableIds.cautionIcon;
		builder.message = String.format(context.getString(StringIds.exportMessageFormat), context.getString(StringIds.messageArgument));
		builder.checkBoxText = context.getString(StringIds.exportCheckBoxLabel);
		builder.checked = Boolean.FALSE;
		builder.okText = context.getString(StringIds.cautionOkLabel);
		builder.pendingText = context.getString(StringIds.cancelLabel);
		builder.targetFragment = target;
		return builder.show(fragmentManager);
	}

}
