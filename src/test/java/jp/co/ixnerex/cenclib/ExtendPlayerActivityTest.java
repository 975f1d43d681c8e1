/*
 * Starts ExtendPlayerActivity on a locally written protected file whose rights issuer URL comes
 * from a local licence server. With no rights held, the activity must start DrmRightsCheckActivity
 * for that content URI and finish once that page returns ESCAPING. setUp starts the server and
 * writes the file before each test, and start() builds the intent the player is launched with.
 * tearDown takes the activity down before stopping the server.
 */
package jp.co.ixnerex.cenclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jp.co.ixnerex.cencplayerlib.player.PlayerScreens.runUntil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.media.parse.PlaybackConfig;
import app.rights.ProtectedContent;
import app.rights.api.RightsAcquireStatus;
import drm.LicenceServer;

/**
 * The media3 player's rights gate: protected content goes through the rights session first, which
 * opens the rights page while the device holds no rights.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtendPlayerActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private LicenceServer licence;
    private Uri protectedFile;
    private ActivityController<ExtendPlayerActivity> controller;
    private ExtendPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is started first because its rights issuer URL is written into the protected
        // file.
        licence = LicenceServer.start();
        File file = ProtectedContent.write(new File(context.getFilesDir(), "tone.wsdcf"), "cid:tone",
                licence.getRightsIssuerUrl(), new byte[64]);
        protectedFile = Uri.fromFile(file);
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before start(), so only an activity that was
        // built is torn down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        licence.stop();
    }

    private void start() {
        PlaybackConfig config = new PlaybackConfig();
        config.setUrl(protectedFile.toString());
        // The request built from the config goes under "movie", a start position of 0 under
        // "position" and the config itself under "app_params".
        Intent intent = new Intent(context, ExtendPlayerActivity.class)
                .putExtra("movie", config.toRequest(context))
                .putExtra("position", 0L)
                .putExtra("app_params", config);
        // setup() runs the activity through create, start and resume, so the rights check is under
        // way when it returns.
        controller = Robolectric.buildActivity(ExtendPlayerActivity.class, intent).setup();
        activity = controller.get();
    }

    @Test
    public void protectedContentWithoutRights_opensTheRightsPageAndEndsWhenLeft() throws Exception {
        start();

        // A one-element array lets the lambda keep the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] rightsPage = new Intent[1];
        // The rights check may complete later, so runUntil keeps polling; once an intent is held,
        // the first operand stops further polls, which would otherwise consume and lose it.
        runUntil(() -> rightsPage[0] != null || (rightsPage[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DrmRightsCheckActivity.class.getName(), rightsPage[0].getComponent().getClassName());
        assertEquals(protectedFile.toString(), rightsPage[0].getStringExtra("jp.co.ixnerex.drm.android.pub.ContentUri"));

        // Delivering ESCAPING as the rights page's result code must end the player.
        shadowOf(activity).receiveResult(rightsPage[0], RightsAcquireStatus.ESCAPING.toInt(), null);
        assertTrue(activity.isFinishing());
    }
}
