/*
 * Opens SettingsActivity with cleared preferences and checks it through its real list: the section
 * titles in order, list summaries after a value change, the orientation applied to the screen, and
 * two tapped entries. tap() looks for a row only among the ListView's children on screen and taps
 * it only if the adapter enables that position. This skips section headers but fails for rows
 * scrolled out of view, which is why the clear-cache test asks for a screen 800dp tall.
 */
package jp.co.ixnerex.toaster.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.ListPreference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testing.Delivery;

/**
 * The main settings screen as the hosts' menu opens it: its sections, the list summaries that
 * follow the values, the orientation setting applied to the screen, and its entries that act
 * when tapped (clear cache, choose storage).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        // Cleared so each test starts from default values, such as the navigation summary Drawer.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    private static String sections(PreferenceGroup screen) {
        // Each title is followed by a bar, so the nine top-level entries give nine bars, and an
        // empty screen gives an empty string.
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
        // main, general, extra (the language section is off with a single storage), laboratory
        // (SHOW_LAB_SECTION), last, then the about entry
        assertEquals("Navigation|Screen orientation|Storage|Downloads|Video|Support|Laboratory|Other|About|",
                sections(settings.getPreferenceScreen()));

        ListPreference navigation = (ListPreference) settings.findPreference("navigation");
        assertEquals("Drawer", navigation.getSummary().toString());
        // Setting the value to tab changes the summary to that entry's label, Tabs.
        navigation.setValue("tab");
        ShadowLooper.idleMainLooper();
        assertEquals("Tabs", navigation.getSummary().toString());

        ((ListPreference) settings.findPreference("orientation")).setValue("landscape");
        ShadowLooper.idleMainLooper();
        // The orientation value is applied to this settings screen itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, settings.getRequestedOrientation());
    }

    /** Taps the row on screen that shows the title (a section's header is no row). */
    public static void tap(SettingsActivity settings, String title) {
        ListView rows = settings.getListView();
        // Only children laid out on screen are checked. Child i sits at adapter position
        // getFirstVisiblePosition() + i.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView shown = row.findViewById(android.R.id.title);
            // A header can show the same title, but the adapter reports it disabled, so only the
            // tappable row matches.
            if (shown != null && title.equals(shown.getText().toString()) && rows.getAdapter().isEnabled(rows.getFirstVisiblePosition() + i)) {
                Delivery.tap(row);
                return;
            }
        }
        throw new AssertionError("no row " + title + " on screen");
    }

    @Test
    @Config(qualifiers = "h800dp") // a screen tall enough to show the support section
    public void clearCacheAsksAndItsOkClearsTheCache() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A file in the cache dir that must survive the question and be gone after OK.
        File page = new File(settings.getCacheDir(), "page.html");
        assertTrue(page.createNewFile());

        tap(settings, "Clear cache");
        Dialog asks = ShadowDialog.getLatestDialog();
        assertTrue(asks.isShowing());
        assertEquals("Clear the cache?", ((TextView) asks.findViewById(android.R.id.message)).getText().toString());
        // Nothing is cleared before the user answers.
        assertTrue(page.exists());
        // The cast to the appcompat AlertDialog is needed to reach its buttons.
        Button ok = ((AlertDialog) asks).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(page.exists());
    }

    @Test
    public void chooseStorageOpensTheStorageSelection() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings, "Choose storage");
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The entry only starts an intent. Launching it confirms the intent resolves to
        // StorageSelectActivity.
        assertEquals(StorageSelectActivity.class, Delivery.start(next).get().getClass());
        Dialog select = ShadowDialog.getLatestDialog();
        // The dialog title's view id, alertTitle, is looked up by name through getIdentifier in
        // the android package.
        assertEquals("Choose storage", ((TextView) select.findViewById(
                select.getContext().getResources().getIdentifier("alertTitle", "id", "android"))).getText().toString());
    }
}
