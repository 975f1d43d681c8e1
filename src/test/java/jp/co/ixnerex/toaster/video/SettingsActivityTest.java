/*
 * Checks that the settings screen takes its title from the settings string and that the
 * controller-timeout list shows the label of its current value as its summary, first for the
 * default value and then right after setValue, without recreating the activity.
 */
package jp.co.ixnerex.toaster.video;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsActivityTest {

    @Test
    @SuppressWarnings("deprecation")
    public void controllerTimeoutShowsItsChoiceAsTheSummary() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.settings), activity.getTitle().toString());
        ListPreference timeout = (ListPreference) activity.findPreference(activity.getString(R.string.key_media_controller_timeout));
        assertEquals("3 seconds", timeout.getSummary().toString());

        // The value is the timeout in milliseconds as a string; the summary must map "10000" to
        // the "10 seconds" entry.
        timeout.setValue("10000");
        assertEquals("10 seconds", timeout.getSummary().toString());
    }
}
