/*
 * Starts an update check and turns its outcome into dialogs and a completion signal.
 * checkForUpdate builds AppUpdateMain through its public (Context, UpdateCallback) constructor by
 * reflection. It wraps the caller's CheckCallback in an UpdateCallback and calls checkAndUpdate. A
 * force update shows a dialog and does not call onDone; the other outcomes call onDone. No check
 * runs when the updateSupported boolean resource is false.
 */
package jp.co.ixnerex.cencplayerlib.appupdate;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import jp.co.ixnerex.cencplayerlib.appupdate.checker.AppUpdateMain;

public class AppUpdateLauncher {
    public interface CheckCallback {
        void onDone();
    }

    static void showForceUpdate(FragmentActivity activity) {
        showForceDialog(activity);
    }

    static void showRecommendation(FragmentActivity activity) {
        showRecommendDialog(activity);
    }

    /**
     * Synchronized on the class, so starts of checks run one at a time; returns false only when
     * update support is off.
     */
    public static synchronized boolean checkForUpdate(FragmentActivity activity, CheckCallback callback) {
        return runUpdateCheck(activity, callback, false);
    }

    private static Constructor<? extends AppUpdateChecker> getUpdateConstructor(Context context) throws NoSuchMethodException {
        Class[] constructorParams = new Class[2];
        constructorParams[0] = Context.class;
        constructorParams[1] = AppUpdateChecker.UpdateCallback.class;
        // Throws NoSuchMethodException if AppUpdateMain has no public constructor with exactly
        // these parameter types.
        return AppUpdateMain.class.getConstructor(constructorParams);
    }

    private static boolean runUpdateCheck(FragmentActivity activity, CheckCallback callback, boolean recommend) {
        // When updates are unsupported, the caller is told done at once and false is returned.
        if (!activity.getResources().getBoolean(BooleanResources.updateSupported)) {
            if (callback != null) {
                callback.onDone();
            }
            return false;
        }
        try {
            AppUpdateChecker checker = getUpdateConstructor(activity)
                    .newInstance(activity, new AppUpdateChecker.UpdateCallback() {
                        @Override
                        public void onResult(boolean availableUpdate) {
                            // recommend is false on the checkForUpdate path, so there onResult
                            // only reports completion.
                            if (recommend && availableUpdate) {
                                showRecommendation(activity);
                            }
                            if (callback != null) {
                                callback.onDone();
                            }
                        }

                        @Override
                        public void onNone() {
                            if (callback != null) {
                                callback.onDone();
                            }
                        }

                        @Override
                        public void onForceUpdate() {
                            // onDone is not called here; the non-cancelable force dialog is shown
                            // instead.
                            showForceUpdate(activity);
                        }
                    });
            checker.checkAndUpdate(activity);
        } catch (NoSuchMethodException
                | IllegalAccessException
                | InstantiationException
                | InvocationTargetException e) {
            // Reflection failures are only printed; the method still returns true.
            e.printStackTrace();
        }
        return true;
    }

    private static void showForceDialog(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        DialogFragment updateFragment = new UpdateDialogFragment.ForceUpdateDialogFragment();
        updateFragment.show(fm, "force_update");
    }

    private static void showRecommendDialog(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        DialogFragment updateFragment = new UpdateDialogFragment.RecommendDialogFragment();
        updateFragment.show(fm, "update_recommendation");
    }
}
