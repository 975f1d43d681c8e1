/*
 * Writes a one-byte file at a CachedFile's legacy location and opens OverwriteExistingActivity
 * with the intent that OverwriteExistingIntentFactory builds for it. It then answers the dialog
 * with one button. answer() checks that the dialog names the file and that the prompt finishes.
 * The test then checks the result code and whether the file is still there, once for each button.
 */
package jp.co.ixnerex.toaster.download.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.dialog.CachedFile;
import app.download.dialog.OverwriteExistingIntentFactory;

/**
 * The prompt the browser download opens before a download would overwrite an existing file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OverwriteExistingActivityTest {

    /** A download's data store whose file is already there. */
    private CachedFile existing(String name) throws Exception {
        // The store is rooted in the app's files dir, so each name maps to its own file there.
        final CachedFile store = new CachedFile(RuntimeEnvironment.getApplication().getFilesDir(), name);
        final File file = store.getLegacyFile();
        // Parent directories are created first, because FileOutputStream does not create them.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A single byte is enough for the file to exist.
            out.write(1);
        }
        return store;
    }

    private Activity answer(CachedFile store, int button) {
        final Intent intent = OverwriteExistingIntentFactory.createOverwriteIntent(
                RuntimeEnvironment.getApplication(), store, null);
        final Activity prompt = Robolectric.buildActivity(OverwriteExistingActivity.class, intent).setup().get();
        // Idled so the dialog is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The message must contain the file name, so the user sees which file would be replaced.
        assertTrue(shadowOf(dialog).getMessage().toString().contains(store.getLegacyFile().getName()));
        dialog.getButton(button).performClick();
        // Idled so the click's work, including any delete, is done before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isFinishing());
        return prompt;
    }

    @Test
    public void overwritingDeletesTheFileAndCancellingKeepsIt() throws Exception {
        final CachedFile kept = existing("kept");
        // Cancel gives RESULT_FIRST_USER, not RESULT_CANCELED, and leaves the file in place.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(answer(kept, DialogInterface.BUTTON_NEGATIVE)).getResultCode());
        assertTrue(kept.getLegacyFile().exists());

        final CachedFile overwritten = existing("overwritten");
        // OK gives RESULT_OK, and the prompt itself deletes the existing file.
        assertEquals(Activity.RESULT_OK, shadowOf(answer(overwritten, DialogInterface.BUTTON_POSITIVE)).getResultCode());
        assertFalse(overwritten.getLegacyFile().exists());
    }
}
