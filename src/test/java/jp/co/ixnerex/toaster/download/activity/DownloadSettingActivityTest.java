/*
 * Checks each download setting by reading it back through DownloadSettings and DownloadHelper, the
 * readers the downloader uses, rather than through the preference views.
 */
package jp.co.ixnerex.toaster.download.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.CheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.download.DownloadHelper;
import app.download2.DownloadSettings;

/**
 * The download settings screen: what it stores is what the downloader reads, and mobile data is
 * turned on only after the warning is accepted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadSettingActivityTest {

    @Test
    public void theSettingsReachTheDownloader() {
        final Application app = RuntimeEnvironment.getApplication();
        final DownloadSettingActivity screen = Robolectric.buildActivity(DownloadSettingActivity.class).setup().get();

        final CheckBoxPreference stop = (CheckBoxPreference) screen.findPreference("stop");
        // The checkbox saves its value at once, so the stop flag can be read without leaving the
        // screen.
        stop.setChecked(true);
        assertTrue(DownloadSettings.readSettings(app).isStopped());
        assertTrue(DownloadHelper.isDownloadRestricted(app));

        final CheckBoxPreference mobile = (CheckBoxPreference) screen.findPreference("3g");
        // The listener is called directly, as a tap would call it. Returning false keeps the box
        // unchecked while the warning is shown.
        assertFalse("turning it on waits for the warning",
                mobile.getOnPreferenceChangeListener().onPreferenceChange(mobile, true));
        // Idled so the warning dialog is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        final AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(DownloadHelper.isMobileDownloadAllowed(app));
        // Only the positive button checks the box and allows mobile downloads.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mobile.isChecked());
        assertTrue(DownloadHelper.isMobileDownloadAllowed(app));
    }
}
