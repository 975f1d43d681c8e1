/*
 * Builds SelectorActivity and reads which activity it starts. With empty default preferences it
 * hands over to CastDrawerActivity, and with navigation set to "tab" it hands over to
 * BarTabActivity. setUp clears the default preferences first, so each test starts from the empty
 * case.
 */
package jp.co.ixnerex.toaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.ixnerex.toaster.castplayer.CastDrawerActivity;
import jp.co.ixnerex.toaster.navigation.tab.BarTabActivity;

/**
 * The launcher hands over to the host of the navigation preference (class names from resources)
 * and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectorActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // commit writes at once, so the selector built next sees empty preferences.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
    }

    /**
     * Each call builds a new selector, checks that it finishes, and returns the class name of the
     * activity it started.
     */
    private String launch() {
        Activity selector = Robolectric.buildActivity(SelectorActivity.class).setup().get();
        assertTrue(selector.isFinishing());
        return shadowOf(selector).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void handsOverToTheHostOfTheNavigationPreference() {
        assertEquals(CastDrawerActivity.class.getName(), launch());

        // Setting "tab" changes which host the next selector starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("navigation", "tab").commit();
        assertEquals(BarTabActivity.class.getName(), launch());
    }
}
