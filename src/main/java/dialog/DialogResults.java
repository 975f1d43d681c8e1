package dialog;

import android.app.Activity;

/**
 * The result a dialog activity returns to its caller.
 */
public final class DialogResults {
    public static final int POSITIVE = Activity.RESULT_OK;
    public static final int NEGATIVE = Activity.RESULT_CANCELED;

    private DialogResults() {
    }

    /**
     * Sets the activity's result and closes it: the activity exists only to show the dialog.
     */
    public static void record(Activity activity, int result) {
        activity.setResult(result);
        activity.finish();
    }
}
