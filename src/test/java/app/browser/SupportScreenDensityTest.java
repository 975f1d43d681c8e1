/*
 * Starts the drawer activity on a simulated 800 by 1280 dp screen and expects the latest alert
 * dialog to be showing, with the text of the support_screen_maximum_dp string as its message.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.R;
import jp.co.ixnerex.toaster.castplayer.CastDrawerActivity;

/** The host's supported-screen check (R.array.support_screen_maximum_dp) on a screen too large for it. */
@RunWith(RobolectricTestRunner.class)
public class SupportScreenDensityTest {
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void tabletScreenShowsTheUnsupportedScreenDialog() {
        ActivityController<CastDrawerActivity> controller = Robolectric.buildActivity(CastDrawerActivity.class).setup();
        try {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog != null && dialog.isShowing());
            // The expected message is read from the activity's own resources, so the check follows
            // the string's current text instead of a copy of it.
            assertEquals(controller.get().getString(R.string.support_screen_maximum_dp), shadowOf(dialog).getMessage().toString());
        } finally {
            // Runs even when an assertion fails, so the activity is finished before the next test.
            controller.pause().stop().destroy();
        }
    }
}
