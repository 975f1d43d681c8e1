/*
 * Hosts DevOptionsFragment in a bare AppCompatActivity, as an app hosts a preference fragment. It
 * checks that the switches write the developer and Cast settings, and that the notice shows and
 * clears the stored update-check date. openHost builds a new host before each test. openOptions is
 * called after a test seeds its preferences, so the fragment reads the seeded values.
 */
package jp.co.ixnerex.cencplayerlib.utility.devmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.ixnerex.cencplayerlib.appupdate.StringResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.R;
import prefs.PrefStore;
import res.StringKeys;
import settings.AppSettings;
import settings.DevSettings;

/**
 * The developer options, hosted as an app hosts a preference fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class DevOptionsFragmentTest {
    private AppCompatActivity host;
    private DevOptionsFragment fragment;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private void openOptions() {
        fragment = new DevOptionsFragment();
        // commitNow adds the fragment at once, so findPreference works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void theSwitchesWriteTheDeveloperSettings() {
        openOptions();
        SwitchPreference debug = fragment.findPreference(host.getString(StringKeys.SWITCH_DEBUG));
        // The debug switch starts off in a new application.
        assertFalse(debug.isChecked());
        debug.performClick();
        assertTrue(DevSettings.isEnabled(host));

        assertTrue(fragment.findPreference(host.getString(StringKeys.CAST_CATEGORY)).isVisible());
        fragment.<SwitchPreference>findPreference(host.getString(R.string.dev_cast_overlay_always)).performClick();
        assertTrue(AppSettings.CastOverlay.alwaysShow(host));
    }

    @Test
    public void theNoticeShowsTheDateTheUpdateCheckWasPutOffToAndClearsIt() {
        // The notice reads this preferences file, named from the package.
        String file = host.getPackageName() + ".UPDATE_SUPPORT_PREF";
        long putOffTo = 1_900_000_000_000L;
        // Seeded before openOptions, so the notice's summary is built from this value.
        PrefStore.put(host, file, host.getString(StringResources.lastCheckDateKey), putOffTo);
        openOptions();

        Preference notice = fragment.findPreference(host.getString(StringKeys.NOTICE_PREF));
        assertEquals(format(putOffTo), notice.getSummary());
        fragment.findPreference(host.getString(StringKeys.NOTICE_CLEAR)).performClick();
        // Clearing writes 0, which the notice shows as time 0 in the same format.
        assertEquals(format(0), notice.getSummary());
        // The default of -1 tells a stored 0 apart from a key that is missing.
        assertEquals(0L, (long) PrefStore.get(host, file, host.getString(StringResources.lastCheckDateKey), -1L));
    }

    private static String format(long time) {
        // Must use the notice's pattern and locale. SimpleDateFormat uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN).format(new Date(time));
    }
}
