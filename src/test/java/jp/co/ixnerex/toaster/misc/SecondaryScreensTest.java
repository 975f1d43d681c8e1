/*
 * Starts three secondary screens directly with Robolectric and reads what they show: preference
 * titles and summaries for the about and laboratory screens, and the dialog, the stored path and
 * the result code for storage selection. The two storage tests differ only in whether the app's
 * first external files dir is marked mounted. That decides whether a list of storages or the
 * no-storage message appears.
 */
package jp.co.ixnerex.toaster.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The about, laboratory and storage-selection screens, started as the settings and hosts start
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondaryScreensTest {

    @Test
    public void aboutShowsTheAppVersion() {
        AboutPrefActivity about = Robolectric.buildActivity(AboutPrefActivity.class).setup().get();
        assertEquals("About", about.getTitle().toString());
        assertEquals("Version 1.0.0", about.findPreference("version").getSummary().toString());
    }

    @Test
    public void laboratorySettingSummaryFollowsItsValue() {
        LaboratorySettingsActivity lab = Robolectric.buildActivity(LaboratorySettingsActivity.class).setup().get();
        assertEquals("Laboratory", lab.getTitle().toString());
        ListPreference setting = (ListPreference) lab.findPreference("lab_setting");
        // Off is the summary for the setting's starting value.
        assertEquals("Off", setting.getSummary().toString());

        // The summary follows the chosen entry's label, so the value on shows On.
        setting.setValue("on");
        ShadowLooper.idleMainLooper();
        assertEquals("On", setting.getSummary().toString());
    }

    @Test
    public void storageSelectionStoresTheChosenStorage() {
        Context context = RuntimeEnvironment.getApplication();
        // Marks the first external files dir as mounted. Without this the screen finds no storage,
        // as the last test shows.
        ShadowEnvironment.setExternalStorageState(ContextCompat.getExternalFilesDirs(context, null)[0], Environment.MEDIA_MOUNTED);
        Activity select = Robolectric.buildActivity(StorageSelectActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose storage", shadowOf(dialog).getTitle().toString());
        // Internal storage is the first item in the list.
        assertEquals("Internal storage", shadowOf(dialog).getItems()[0].toString());

        shadowOf(dialog).clickOnItem(0);
        // Picking item 0 stores the external storage directory's path under storage_page at once,
        // before any button is pressed.
        assertEquals(Environment.getExternalStorageDirectory().getPath(),
                PreferenceManager.getDefaultSharedPreferences(context).getString("storage_page", null));

        // The dialog's OK sits in the negative button slot, so that is the button clicked.
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(select.isFinishing());
        // Closing after a choice finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }

    @Test
    public void storageSelectionWithoutStorageSaysSoAndCancels() {
        // No storage is marked mounted here, so the dialog shows a message instead of a list.
        Activity select = Robolectric.buildActivity(StorageSelectActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No storage found.", shadowOf(dialog).getMessage().toString());

        // Cancelling the dialog finishes the screen with RESULT_CANCELED.
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
    }
}
