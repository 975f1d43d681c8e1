package jp.co.ixnerex.toaster.misc;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.preference.ListPreference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main settings screen as the hosts' menu opens it: its sections, the list summaries that
 * follow the values, and the orientation setting applied to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    private static String sections(PreferenceGroup screen) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            titles.append(screen.getPreference(i).getTitle()).append('|');
        }
        return titles.toString();
    }

    @Test
    public void sectionsSummariesAndOrientation() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Settings", settings.getTitle().toString());
        // main, general, extra (the language and support sections are off with no storage
        // choice), laboratory (SHOW_LAB_SECTION), last, then the about entry
        assertEquals("Navigation|Screen orientation|Storage|Downloads|Video|Laboratory|Other|About|",
                sections(settings.getPreferenceScreen()));

        ListPreference navigation = (ListPreference) settings.findPreference("navigation");
        assertEquals("Drawer", navigation.getSummary().toString());
        navigation.setValue("tab");
        ShadowLooper.idleMainLooper();
        assertEquals("Tabs", navigation.getSummary().toString());

        ((ListPreference) settings.findPreference("orientation")).setValue("landscape");
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, settings.getRequestedOrientation());
    }
}
