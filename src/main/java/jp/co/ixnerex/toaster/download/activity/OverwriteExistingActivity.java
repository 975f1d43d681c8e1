/*
 * Asks whether to overwrite the file named by the launching intent's data Uri and reports the
 * answer as the activity result. onStart shows the overwrite dialog. Confirming deletes the file,
 * or finds it absent, and finishes with RESULT_OK. Cancel, back, or the error dialog after a
 * failed delete finish with RESULT_FIRST_USER. A lazily created DialogHub builds the dialogs
 * through OverwriteStationFactory. onStart and onStop go to LifecycleHelper and do not call super
 * themselves; superOnStart and superOnStop expose the superclass versions.
 */
package jp.co.ixnerex.toaster.download.activity;

import S3.D0_2;
import scala.MatchError;
import S3.T_2;
import S3.V_2;
import S3.W_2;
import S3.b0_2;
import S3.f0_2;
import S3.u0_2;

import X3.P0_2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

import java.io.File;

import res.StringRes;
import dialog.DialogHub;
import app.dialog.DialogHubHolder;
import dialog.DialogStation;
import app.pager.DialogHubDelegate;
import app.pager.DialogHubOwner;
import lifecycle.LifecycleOwner;
import lifecycle.LifecycleHelper;
import listener.DialogClickAction;

public class OverwriteExistingActivity
        extends ComponentActivity implements LifecycleOwner, DialogHubOwner, DialogHubHolder {
    {
        // Instance initializers run before the constructor body ends, so both helpers are attached
        // before the framework calls onCreate.
        LifecycleHelper.attach(this);

        DialogHubDelegate.attach(this);
    }

    /**
     * Enabled from the start, so back finishes with the RESULT_FIRST_USER result instead of only
     * closing.
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finishWithResult(false);
        }
    };

    private final int overwriteDialogId = 12;

    /**
     * Example: overwrite id 12 makes this 13; the two ids must differ for OverwriteStationFactory
     * to tell them apart.
     */
    private final int confirmDialogId = getOverwriteDialogId() + 1;

    /**
     * Read without locking in getDialogHub. It is set to true only after dialogHub is assigned
     * inside the synchronized getDialogHubLazy, so reading true guarantees the hub is visible.
     */
    private volatile boolean dialogHubReady;

    private DialogHub dialogHub;

    private OnBackPressedCallback getBackCallback() {
        return this.backCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registered with this activity as the lifecycle owner, so the callback follows its
        // lifecycle.
        getOnBackPressedDispatcher().addCallback(this, getBackCallback());
    }

    @Override
    public void onStart() {
        LifecycleHelper.start(this);
        // Runs on every start, so coming back to the activity shows the question again.
        showDialog(getOverwriteDialogId());
    }

    @Override
    public void onStop() {
        LifecycleHelper.stop(this);
    }

    /**
     * There are three outcomes. When resolveTargetFile equals T_2.MODULE$, or the file is absent
     * or deleted, the result is a u0_2 holding true. When the delete fails, the error dialog is
     * shown and T_2.MODULE$ is returned. Any other value throws MatchError.
     */
    public V_2<Object> deleteExistingFile() {
        V_2<File> fileOpt = resolveTargetFile();

        V_2<Object> result;
        if (T_2.MODULE$.equals(fileOpt)) {
            result = new u0_2<Object>(BoxesRunTime.boxToBoolean(true));
        } else if (fileOpt instanceof u0_2) {
            File file = (File)((u0_2)fileOpt).x();
            if (!file.exists() || file.delete()) {
                result = new u0_2<Object>(BoxesRunTime.boxToBoolean(true));
            } else {
                showDialog(getConfirmDialogId());
                result = (V_2<Object>) (V_2) T_2.MODULE$;
            }
        } else {
            throw new MatchError(fileOpt);
        }

        return result;
    }

    @Override
    public Dialog jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onCreateDialog(
            int id) {
        return super.onCreateDialog(id);
    }

    @Override
    public void jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onPrepareDialog(
            int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void superOnStart() {
        super.onStart();
    }

    @Override
    public void superOnStop() {
        super.onStop();
    }

    /**
     * Reads the launching intent, passes it to W_2.MODULE$.a and calls m with IntentToFileFunction
     * to reach the target File.
     */
    public V_2<File> resolveTargetFile() {
        Intent intent = getIntent();
        V_2<Intent> intentOpt = W_2.MODULE$.a(intent);

        return intentOpt.m(new IntentToFileFunction(this));
    }

    /**
     * Error dialog after a failed delete; both cancelling and its only button finish with
     * RESULT_FIRST_USER.
     */
    public class CancelOnlyStation implements DialogStation {
        @Override
        public Dialog onCreateDialog(Context context) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_alert).setTitle(StringRes.deleteFailedTitle)
                    .setMessage(getActivity().formatDialogMessage(StringRes.deleteFailedMessage))
                    .setCancelable(true);

            DialogClickAction clicks = DialogClickAction.MODULE$;
            return builder.setOnCancelListener(clicks.cancelListener(new j4.c_2() {
                @Override
                public final Object apply() {
                    apply$mcV$sp();
                    return BoxedUnit.UNIT;
                }

                @Override
                public void apply$mcV$sp() {
                    onCancel();
                }
            })).setNegativeButton(StringRes.ok,
                    clicks.clickListener(new j4.c_2() {
                        @Override
                        public final Object apply() {
                            apply$mcV$sp();
                            return BoxedUnit.UNIT;
                        }

                        @Override
                        public void apply$mcV$sp() {
                            onCancel();
                        }
                    })).create();
        }

        public OverwriteExistingActivity getActivity() {
            return OverwriteExistingActivity.this;
        }

        public void onCancel() {
            getActivity().finishWithResult(false);
        }
    }

    /**
     * The overwrite question: cancelling and the negative button finish with RESULT_FIRST_USER,
     * and the positive button attempts the delete.
     */
    public class OverwriteConfirmStation implements DialogStation {
        @Override
        public Dialog onCreateDialog(Context context) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_alert).setTitle(StringRes.overwriteTitle)
                    .setMessage(getActivity().formatDialogMessage(StringRes.overwriteMessage))
                    .setCancelable(true);

            DialogClickAction clicks = DialogClickAction.MODULE$;
            return builder.setOnCancelListener(clicks.cancelListener(new j4.c_2() {
                @Override
                public final Object apply() {
                    apply$mcV$sp();
                    return BoxedUnit.UNIT;
                }

                @Override
                public void apply$mcV$sp() {
                    onCancel();
                }
            })).setNegativeButton(StringRes.cancel,
                    clicks.clickListener(new j4.c_2() {
                        @Override
                        public final Object apply() {
                            apply$mcV$sp();
                            return BoxedUnit.UNIT;
                        }

                        @Override
                        public void apply$mcV$sp() {
                            onCancel();
                        }
                    })).setPositiveButton(StringRes.overwrite,
                    clicks.clickListener(new j4.c_2() {
                        @Override
                        public final Object apply() {
                            apply$mcV$sp();
                            return BoxedUnit.UNIT;
                        }

                        @Override
                        public void apply$mcV$sp() {
                            onConfirm();
                        }
                    })).create();
        }

        public OverwriteExistingActivity getActivity() {
            return OverwriteExistingActivity.this;
        }

        public void onCancel() {
            getActivity().finishWithResult(false);
        }

        public void onConfirm() {
            // deleteExistingFile either produces true for handleDeleteResult or shows the error
            // dialog.
            getActivity().handleDeleteResult(getActivity().deleteExistingFile());
        }
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        DialogHubDelegate.prepareDialog(this, id, dialog);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        return DialogHubDelegate.createDialog(this, id);
    }

    @Override
    public DialogHub getDialogHub() {
        if (this.dialogHubReady) {
            return this.dialogHub;
        }

        return getDialogHubLazy();
    }

    /**
     * The check is repeated under the lock so that two callers racing past the volatile read
     * create only one hub.
     */
    private synchronized DialogHub getDialogHubLazy() {
        if (!this.dialogHubReady) {
            this.dialogHub = DialogHub.create(this,
                    new OverwriteStationFactory(this));
            this.dialogHubReady = true;
        }

        return this.dialogHub;
    }

    public int getOverwriteDialogId() {
        return this.overwriteDialogId;
    }

    public int getConfirmDialogId() {
        return this.confirmDialogId;
    }

    public String formatDialogMessage(int id) {
        V_2<File> fileOpt = resolveTargetFile();
        // (folder path with trailing "/", file name), or two empty strings without a file
        D0_2<String, String> p = (D0_2<String, String>) fileOpt.r(new j4.j_2<File, D0_2<String, String>>() {
            @Override
            public D0_2<String, String> apply_2(File file) {
                return f0_2.MODULE$.a(b0_2.MODULE$.n(
                        new P0_2().p3(file.getParent()).p3("/").toString()), file.getName());
            }
        }).p(new scala.runtime.AbstractFunction0<D0_2<String, String>>() {
            @Override
            public D0_2<String, String> apply() {
                return f0_2.MODULE$.a(b0_2.MODULE$.n(""), "");
            }
        });

        if (p == null) {
            throw new MatchError(p);
        }

        // p.c() and p.e() fill the resource's first and second format arguments, so each message
        // resource must take two.
        return getString(id, p.c(), p.e());
    }

    /**
     * Hands the boolean held in result to finishWithResult through foreach.
     */
    public void handleDeleteResult(V_2<Object> result) {
        result.foreach(new j4.j_2<Object, Object>() {
            @Override
            public Object apply_2(Object value) {
                applyResult(BoxesRunTime.unboxToBoolean(value));
                return BoxedUnit.UNIT;
            }

            public final void applyResult(boolean result) {
                finishWithResult(result);
            }
        });
    }

    public void finishWithResult(boolean confirmed) {
        // false sends RESULT_FIRST_USER rather than RESULT_CANCELED.
        setResult(confirmed ? RESULT_OK : RESULT_FIRST_USER);
        finish();
    }
}
