/*
 * Shows a configurable alert dialog and reports button presses and cancellation to a Callback. It
 * can carry a title, icon, HTML message, single-choice list, checkbox, loading view, progress bar
 * and up to two buttons. Builder collects the options and dismisses a passed-in dialog that is
 * showing; show() then packs everything into a fragment arguments Bundle and shows the fragment.
 * onCreateDialog reads the saved state, or the arguments when there is none, into fields and
 * builds the view, and onSaveInstanceState writes the same keys back so the dialog survives
 * re-creation. When a progress value is present, a Handler polls OfflineState.progressByContent
 * every 100 ms until onDetach clears it.
 */
package app.download.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.download.OfflineState;
import jp.co.ixnerex.cencplayerlib.offline.MenuIds;
import jp.co.ixnerex.cencplayerlib.offline.ViewIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

/**
 * メッセージ表示用ダイアログ
 *
 */
public class MessageDialogFragment extends DialogFragment {
    public interface Callback {
        void onClickOk(DialogFragment dialog);

        void onClickCancel(DialogFragment dialog);
    }

    /**
     * Public fields are the options. callbackId and id default to -1, cancelable to true and
     * checked to false, so setting checkBoxText alone is enough to show the checkbox.
     */
    public static class Builder {
        public int callbackId = -1;
        public int id = -1;
        public String title = null;
        public Integer icon = null;
        public String message = null;
        public String[] choices = null;
        public String checkBoxText = null;
        public Boolean checked = false;
        public boolean loading = false;
        public boolean showProgress = false;
        public String okText = null;
        public String pendingText = null;
        public boolean cancelable = true;
        public Fragment targetFragment = null;

        public Builder(MessageDialogFragment dialog) {
            // Constructing a Builder closes the given dialog first, so passing the previous dialog
            // replaces it.
            dismissSafely(dialog);
        }

        public static void dismissSafely(MessageDialogFragment dialog) {
            // Only a dialog set to show as a dialog is dismissed; null is ignored, and dismiss
            // exceptions are printed rather than thrown.
            if (dialog != null && dialog.getShowsDialog()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public MessageDialogFragment show(FragmentManager fragmentManager) {
            MessageDialogFragment answer = MessageDialogFragment.create(
                    callbackId, id, title, icon, message, choices, checkBoxText, checked, loading, showProgress, okText,
                    pendingText, cancelable, targetFragment);
            // getClass on a null fragmentManager throws NullPointerException here, before the
            // fragment is shown.
            fragmentManager.getClass();
            // The simple class name is used as the fragment tag for every dialog shown this way.
            answer.show(fragmentManager, MessageDialogFragment.class.getSimpleName());

            return answer;
        }
    }

    public int callbackId = -1;
    /**
     * Seeded from the "id" argument and replaced by the tapped list row. It is reset to -1 on
     * cancel and is also the key read from OfflineState.progressByContent.
     */
    public int selectedIndex = -1;
    public Boolean checked = null;

    private Callback callback = null;
    private String title = null;
    /**
     * -1 means no icon; in that case nothing is set on the builder or saved.
     */
    private int icon = -1;
    private String message = null;
    private String[] choices = null;
    private String checkBoxText = null;
    private boolean loading = false;

    /**
     * A non-null value turns the progress bar on and keeps the 100 ms refresh loop running;
     * onDetach sets it to null, which ends the loop at its next tick.
     */
    private Integer progress = null;
    /**
     * positiveText comes from the "ok" key and negativeText from the "isPending" key; a button is
     * added only for a non-null text.
     */
    private String positiveText = null;
    private String negativeText = null;
    private boolean cancelable = false;

    private TextView messageView = null;
    private ProgressBar progressBar = null;

    static MessageDialogFragment create(
            int callbackId, int id, String title, Integer icon,
            String message, String[] choices, String checkBoxText, Boolean checked,
            boolean loading, boolean showProgress, String positiveText, String negativeText,
            boolean cancelable, Fragment targetFragment) {
        // The options reach the fragment only through its arguments Bundle, which onCreateDialog
        // reads when no saved state exists.
        return buildArguments(callbackId, id, title, icon, message, choices, checkBoxText, checked, loading,
                showProgress, positiveText, negativeText, cancelable, targetFragment);
    }

    private void onItemSelected(AdapterView adapter, View view, int position, long id) {
        // The tapped row position replaces the seeded value; a callback can read the choice from
        // this public field.
        selectedIndex = position;
    }

    private void onCheckChanged(CheckBox checkbox, View view) {
        checked = checkbox.isChecked();
    }

    private void onPositiveClicked(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onClickOk(this);
        }
    }

    private void onNegativeClicked(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onClickCancel(this);
        }
    }

    private void refreshProgress() {
        // Each tick reads the value keyed by selectedIndex and updates bar and message when one is
        // present. It then reposts itself 100 ms later, so a missing value just waits for the next
        // tick.
        if (progress != null) {
            Double value = null;
            if (OfflineState.progressByContent.get(selectedIndex) != null) {
                value = OfflineState.progressByContent.get(selectedIndex);
            }
            if (value != null) {
                setProgressValue(value);
            }
            // A new Handler binds to the calling thread's looper, so this must run on a thread
            // with a looper, such as the main thread.
            new Handler().postDelayed(createProgressTask(), 100);
        }
    }

    private static MessageDialogFragment buildArguments(
            int callbackId, int id, String title, Integer icon,
            String message, String[] choices, String checkBoxText, Boolean checked,
            boolean loading, boolean showProgress, String positiveText, String negativeText,
            boolean cancelable, Fragment targetFragment) {
        MessageDialogFragment answer = new MessageDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("callback_id", callbackId);
        arguments.putInt("id", id);
        // Null options are left out of the Bundle, so the get(...) != null checks in
        // onCreateDialog keep the field defaults.
        if (title != null) {
            arguments.putString("title", title);
        }
        if (icon != null) {
            arguments.putInt("icon", icon);
        }
        if (message != null) {
            arguments.putString("message", message);
        }
        if (choices != null) {
            arguments.putStringArray("single_choice_list", choices);
        }
        if (checkBoxText != null) {
            arguments.putString("check_box", checkBoxText);
        }
        if (checked != null) {
            arguments.putBoolean("checked", checked);
        }
        arguments.putBoolean("loading", loading);
        if (showProgress) {
            // showProgress stores a starting value of 0 under completionRate; the key's presence,
            // not its value, enables the progress bar.
            arguments.putInt("completionRate", 0);
        }
        if (positiveText != null) {
            arguments.putString("ok", positiveText);
        }
        if (negativeText != null) {
            arguments.putString("isPending", negativeText);
        }
        arguments.putBoolean("cancelable", cancelable);
        answer.setArguments(arguments);
        if (targetFragment != null) {
            // When a target fragment is given, onAttach casts it to Callback instead of the host
            // context.
            answer.setTargetFragment(targetFragment, 0);
        }

        return answer;
    }

    private Runnable createProgressTask() {
        return () -> {
            refreshProgress();
        };
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.DialogFragment#onAttach(android.content.Context context)
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment targetFragment = getTargetFragment();
        try {
            // A target fragment takes precedence over the context; a ClassCastException is only
            // printed, leaving callback null.
            callback = ((targetFragment != null) ? (Callback) targetFragment : (Callback) context);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // コールバックが未設定の場合はここで例外となる
        callback.getClass();
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.DialogFragment#onCancel(android.content.DialogInterface dialog)
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // checked is cleared along with the selection before onClickCancel, so a cancelled dialog
        // reports null for it.
        if (callback != null) {
            selectedIndex = -1;
            checked = null;
            callback.onClickCancel(this);
        }
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.DialogFragment#onCreateDialog(android.os.Bundle)
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // With no saved state the arguments Bundle is read instead; both use the same keys, so
            // first creation and re-creation follow one path.
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            callbackId = savedInstanceState.getInt("callback_id");
            selectedIndex = savedInstanceState.getInt("id");
            if (savedInstanceState.get("title") != null) {
                title = savedInstanceState.getString("title");
            }
            if (savedInstanceState.get("icon") != null) {
                icon = savedInstanceState.getInt("icon");
            }
            if (savedInstanceState.get("message") != null) {
                message = savedInstanceState.getString("message");
            }
            if (savedInstanceState.get("single_choice_list") != null) {
                choices = savedInstanceState.getStringArray("single_choice_list");
            }
            if (savedInstanceState.get("check_box") != null) {
                checkBoxText = savedInstanceState.getString("check_box");
            }
            if (savedInstanceState.get("checked") != null) {
                checked = savedInstanceState.getBoolean("checked");
            }
            loading = savedInstanceState.getBoolean("loading");
            if (savedInstanceState.get("completionRate") != null) {
                // completionRate is read only when the key exists, so a dialog without it keeps
                // progress null and hides the bar.
                progress = savedInstanceState.getInt("completionRate");
            }
            if (savedInstanceState.get("ok") != null) {
                positiveText = savedInstanceState.getString("ok");
            }
            if (savedInstanceState.get("isPending") != null) {
                negativeText = savedInstanceState.getString("isPending");
            }
            cancelable = savedInstanceState.getBoolean("cancelable");
        }

        Context context = getContext();
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View root = View.inflate(context, MenuIds.messageDialog, null);
            if (title != null) {
                builder.setTitle(title);
                root.findViewById(ViewIds.titleArea).setVisibility(View.VISIBLE);
            } else {
                root.findViewById(ViewIds.noTitleArea).setVisibility(View.VISIBLE);
            }
            if (-1 != icon) {
                builder.setIcon(icon);
            }
            messageView = (TextView) root.findViewById(ViewIds.messageText);
            if (message != null) {
                // The message is parsed as HTML, and LinkMovementMethod makes its links tappable.
                messageView.setText(OfflineUtils.convertHtmlToSpanned(message));
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                messageView.setVisibility(View.GONE);
            }
            ListView choiceView = (ListView) root.findViewById(ViewIds.choiceList);
            if (choices != null) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                        android.R.layout.simple_list_item_single_choice, choices) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView view = (TextView) super.getView(position, convertView, parent);
                        // Rows use the platform single-choice layout, with text forced to 14sp.
                        view.setTextSize(14f);
                        return view;
                    }
                };
                choiceView.setAdapter(adapter);
                choiceView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                choiceView.setOnItemClickListener(
                        (parent, v, position, rowId) -> onItemSelected(parent, v, position, rowId));
            } else {
                choiceView.setVisibility(View.GONE);
            }
            CheckBox checkBoxView = (CheckBox) root.findViewById(ViewIds.checkBox);
            // The checkbox appears only when both its text and a non-null checked value are
            // present.
            if (checkBoxText != null && checked != null) {
                checkBoxView.setText(checkBoxText);
                checkBoxView.setChecked(checked);
                checkBoxView.setOnClickListener(v -> onCheckChanged(checkBoxView, v));
            } else {
                checkBoxView.setVisibility(View.GONE);
            }
            if (!loading) {
                root.findViewById(ViewIds.loadingView).setVisibility(View.GONE);
            }
            progressBar = (ProgressBar) root.findViewById(ViewIds.dialogProgressBar);
            if (progress == null) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setMax(100);
                progressBar.setProgress(progress);
                // The first progress refresh is scheduled 100 ms after the dialog view is built.
                new Handler().postDelayed(createProgressTask(), 100);
            }
            builder.setView(root);
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, (dialog, which) -> onPositiveClicked(dialog, which));
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, (dialog, which) -> onNegativeClicked(dialog, which));
            }
            if (positiveText == null && negativeText == null) {
                // With neither button text set, the noButtonArea view is made visible instead.
                root.findViewById(ViewIds.noButtonArea).setVisibility(View.VISIBLE);
            }
            // The fragment's cancelable flag decides whether the dialog can be cancelled; a cancel
            // is routed to onCancel.
            setCancelable(cancelable);
            return builder.create();
        } else {
            // Without a context the view cannot be inflated, so creation fails with an exception.
            throw new RuntimeException("getContext() is null");
        }
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.DialogFragment#onDetach()
     */
    @Override
    public void onDetach() {
        // Clearing progress stops the refresh loop at its next tick, and clearing callback keeps
        // later clicks and cancels from reaching the detached host.
        progress = null;
        callback = null;
        super.onDetach();
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.DialogFragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putInt("callback_id", callbackId);
        // The current selectedIndex is saved under "id", so a tapped row survives re-creation.
        savedInstanceState.putInt("id", selectedIndex);
        if (title != null) {
            savedInstanceState.putString("title", title);
        }
        if (-1 != icon) {
            savedInstanceState.putInt("icon", icon);
        }
        if (message != null) {
            savedInstanceState.putString("message", message);
        }
        if (choices != null) {
            savedInstanceState.putStringArray("single_choice_list", choices);
        }
        if (checkBoxText != null) {
            savedInstanceState.putString("check_box", checkBoxText);
        }
        if (checked != null) {
            savedInstanceState.putBoolean("checked", checked);
        }
        savedInstanceState.putBoolean("loading", loading);
        if (progress != null) {
            // The saved rate is the bar's current value rather than the initial one, so
            // re-creation resumes from where the bar was.
            savedInstanceState.putInt("completionRate", progressBar.getProgress());
        }
        if (positiveText != null) {
            savedInstanceState.putString("ok", positiveText);
        }
        if (negativeText != null) {
            savedInstanceState.putString("isPending", negativeText);
        }
        savedInstanceState.putBoolean("cancelable", cancelable);
    }

    public void setProgressValue(double progressValue) {
        if (progress != null) {
            // This only acts while progress is non-null. The value is truncated for the bar and
            // rounded down to one decimal for the text, so 42.37 shows bar 42 and the message
            // "42.3% " followed by the original message.
            progress = (int) progressValue;
            progressBar.setProgress(progress);

            BigDecimal bigDecimal = new BigDecimal(String.valueOf(progressValue)).setScale(1, RoundingMode.DOWN);
            String updateProgressValue = bigDecimal.toPlainString() + "%";
            messageView.setText(
                    OfflineUtils.convertHtmlToSpanned(updateProgressValue + " " + message));
        }
    }
}
