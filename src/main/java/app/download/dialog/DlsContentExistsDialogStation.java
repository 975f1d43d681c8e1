/*
 * Shows a dialog that reports content already exists and offers to open it. The station keeps the
 * File given by DlsContentExistsStation; onCreateDialog wraps it, and setupWithFiles turns it into
 * path strings stored on the dialog. The title comes from parsing those paths into ContentDetails,
 * and the positive button opens each path as a library item. The paths are saved to and restored
 * from the instance-state bundle under a fixed key.
 */
package app.download.dialog;

import S3.V_2;
import S3.W_2;

import listener.DialogClickAction;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.dialog.LocaleProvider;
import app.dialog.TextFormatter;

import app.rights.api.ContentDetails;
import app.rights.api.ResolverFactory;

import j4.c_2;
import scala.runtime.AbstractFunction0;
import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.File;

import app.deeplink.IntentLauncher;

import res.StringRes;

import dialog.DialogStation;

public class DlsContentExistsDialogStation implements DialogStation {
    /**
     * Must be set before onCreateDialog runs, since the dialog is built from it.
     */
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
    @Override
    public Dialog onCreateDialog(Context context) {
        // W_2.MODULE$.a receives the stored file, and its result is passed to setupWithFiles.
        return new DlsContentExistsDialog(context)
                .setupWithFiles(
                        W_2.MODULE$.a(getFile())
                );
    }

    public static void show(Activity activity, File file) {
        DlsContentExistsStation.MODULE$.show(activity, file);
    }

    public static class DlsContentExistsDialog extends AlertDialog {
        public final android.content.Context context;
        /**
         * Path strings shared by setup, state saving and restoring, title building and the
         * positive click.
         */
        private V_2<String> pathsSource;
        private final String pathKey;

        public DlsContentExistsDialog(Context context) {
            super(context);
            this.context = context;
            this.pathKey = "Station_DLS_CONTENT_EXISTS/path";
        }

        private V_2<String> getPaths() {
            return this.pathsSource;
        }

        private void setPaths(V_2<String> path) {
            this.pathsSource = path;
        }
        @Override
        public void onRestoreInstanceState(Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);
            // Runs after super, so the base dialog state is restored first; the single string
            // under pathKey is wrapped again and the title is rebuilt from it.
            setPaths(W_2.MODULE$.a(
                    savedInstanceState.getString(getPathKey())));

            setTitle(buildTitle(getPaths()));
        }

        @Override
        public Bundle onSaveInstanceState() {
            Bundle bundle = super.onSaveInstanceState();
            // Every put uses the same key, so with more than one path the bundle keeps only the
            // last one written.
            getPaths().foreach(new j_2() {
                @Override
                public final Object apply_2(Object o) {
                    saveItem((String) o);
                    return BoxedUnit.UNIT;
                }

                public void saveItem(String objectName) {
                    bundle.putString(getPathKey(), objectName);
                }
            });
            return bundle;
        }

        /**
         * Each path is parsed by a fresh resolver from ResolverFactory, and the results go to
         * TextFormatter with the default locale. The function given to p yields the content-exists
         * message string.
         */
        private String buildTitle(V_2<String> paths) {
            return new TextFormatter(
                    paths.m(new j_2<String, V_2<ContentDetails>>() {
                        @Override
                        public final V_2<ContentDetails> apply_2(String str) {
                            return W_2.MODULE$.a(ResolverFactory.create().parse(str));
                        }
                    }),
                    LocaleProvider.INSTANCE.getDefault()
            ).localizedList(context.getResources()).p(new AbstractFunction0<String>() {
                @Override
                public final String apply() {
                    return context.getString(StringRes.contentExistsMessage);
                }
            });
        }

        public Dialog setupWithFiles(V_2<File> files) {
            // The function passed to files.r maps a File to its absolute path; the result becomes
            // the stored paths used for the title, state saving and clicks.
            setPaths(files.r(new j_2<File, String>() {
                @Override
                public final String apply_2(File file) {
                    return file.getAbsolutePath();
                }
            }));
            // Icon resource 0 leaves the dialog without an icon.
            setIcon(0);
            setTitle(buildTitle(getPaths()));
            setMessage(context.getString(StringRes.contentExistsMessage));
            setCancelable(true);
            // With a null listener the negative button only dismisses the dialog.
            setButton(BUTTON_NEGATIVE,
                    context.getString(StringRes.cancelLabel),
                    (DialogInterface.OnClickListener) null
            );
            setButton(BUTTON_POSITIVE,
                    context.getString(StringRes.contentExistsPositiveLabel),
                    DialogClickAction.MODULE$.toClickListener(new c_2() {
                        @Override
                        public final Object apply() {
                            apply$mcV$sp();
                            return BoxedUnit.UNIT;
                        }

                        @Override
                        public void apply$mcV$sp() {
                            onPositiveClicked();
                        }
                    })
            );
            return this;
        }

        /**
         * Hands each stored path to a new IntentLauncher, which opens it as a library item.
         */
        public void onPositiveClicked() {
            getPaths().foreach(
                    new j_2() {
                        @Override
                        public final Object apply_2(Object o) {
                            openItem((String) o);
                            return BoxedUnit.UNIT;
                        }

                        private void openItem(String objectName) {
                            new IntentLauncher(context).openLibraryItem(objectName);
                        }
                    }
            );
        }

        public String getPathKey() {
            return pathKey;
        }
    }
}
