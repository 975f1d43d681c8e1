/*
 * Robolectric tests that drive the video player over protected content served by a local licence
 * server. setUp writes a protected file whose rights-issuer URL points back at that server, so the
 * player's rights request and the rights browser's page loads reach it. The tests then watch for
 * started activities, loaded URLs and numbered dialogs through await, which keeps idling the main
 * looper so that results posted from background work are delivered. In the refused-licence test,
 * the rights browser's result code goes back into the player by hand, because nothing routes it
 * between the two activities. tearDown stops the server so each test gets a fresh one.
 */
package jp.co.ixnerex.toaster.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import app.R;
import app.rights.ProtectedContent;
import app.rights.api.RightsAcquireStatus;
import drm.LicenceServer;

@RunWith(RobolectricTestRunner.class)
public class ProtectedPlaybackTest {
    private Application context;
    private LicenceServer licence;
    private Uri content;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // A new server for each test; its request counts start from zero, which the single-request
        // check on /license relies on.
        licence = LicenceServer.start();
        File file = ProtectedContent.write(new File(context.getFilesDir(), "movie.wsdcf"), "cid:movie-1",
                licence.getRightsIssuerUrl(), "protected movie bytes".getBytes(StandardCharsets.US_ASCII));
        content = Uri.fromFile(file);
    }

    @After
    public void tearDown() {
        licence.stop();
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds in all. The final assert turns
     * a timeout into a failure instead of letting the test go on with a missing result.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Work posted to the main looper only runs when the test idles it, so without this the
            // condition could never become true.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void refusedLicenceEndsInTheRightsErrorDialog() throws Exception {
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(context, VideoPlayerActivity.class).setData(content)).setup();
        // no rights on the device: the session asks for them through the rights browser
        await(() -> shadowOf(player.get()).peekNextStartedActivityForResult() != null);
        // The await above only peeks; this call takes the intent off the queue so the next check
        // of started activities sees later ones.
        Intent rightsIntent = shadowOf(player.get()).getNextStartedActivityForResult().intent;
        assertEquals(DrmRightsActivity.class.getName(), rightsIntent.getComponent().getClassName());
        assertEquals(licence.getRightsIssuerUrl(), rightsIntent.getStringExtra("jp.co.ixnerex.drm.android.pub.RightsIssuer"));

        // the rights browser opens the issuer's page and follows its licence link; the licence is refused
        DrmRightsActivity browser = Robolectric.buildActivity(DrmRightsActivity.class, rightsIntent).setup().get();
        WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(licence.getBaseUrl() + "/portal"));
        // Calling the page's WebViewClient directly acts as a tap on the licence link; true means
        // the client handles that URL itself instead of letting the WebView load it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, licence.getLicenseUrl()));
        await(browser::isFinishing);
        assertEquals(RightsAcquireStatus.REJECTED.toInt(), shadowOf(browser).getResultCode());
        assertEquals(1, licence.requestCount("/license"));

        // back in the player, the refusal shows as the rights error
        shadowOf(player.get()).receiveResult(rightsIntent, shadowOf(browser).getResultCode(), null);
        // The pause and resume cycle the player as returning from the rights browser would.
        player.pause().resume();
        await(() -> shadowOf(player.get()).getDialogById(4321002) != null);
        AlertDialog dialog = (AlertDialog) shadowOf(player.get()).getDialogById(4321002);
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.player_dialog_rights_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the rights error closes the player, which the check on isFinishing then
        // asserts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.get().isFinishing());
    }

    /**
     * setup takes the activity through create, start and resume, so the player has begun opening
     * the URI before this returns.
     */
    private VideoPlayerActivity play(Uri uri) {
        return Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(context, VideoPlayerActivity.class).setData(uri)).setup().get();
    }

    private static String messageOf(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void contentThatCannotBeOpenedShowsItsNumberedDialog() throws Exception {
        // a protected file that is not there: the error's message, and OK closes the player
        VideoPlayerActivity missing = play(Uri.fromFile(new File(context.getFilesDir(), "gone.wsdcf")));
        // The latest alert dialog is process-wide, so the later steps tell new dialogs apart by
        // comparing against this one.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notFound = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(messageOf(notFound).contains("gone.wsdcf"));
        notFound.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(missing.isFinishing());

        // a protected stream the server does not have: the HTTP status
        play(Uri.parse(licence.getBaseUrl() + "/gone.wsdcf"));
        // Waits until a dialog other than the not-found one is the latest, which can only be the
        // stream's error.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != notFound);
        assertTrue(messageOf(ShadowAlertDialog.getLatestAlertDialog()).contains("404"));

        // a protected stream whose server cannot be reached
        int closedPort;
        // Binding port 0 gets a free ephemeral port; closing the socket at once leaves a port on
        // which a connection should be refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        VideoPlayerActivity unreachable = play(Uri.parse("http://127.0.0.1:" + closedPort + "/movie.wsdcf"));
        await(() -> shadowOf(unreachable).getDialogById(4321012) != null);
        assertEquals(context.getString(R.string.player_dialog_network_error_stream),
                messageOf((AlertDialog) shadowOf(unreachable).getDialogById(4321012)));

        // a plain stream that fails while the device is offline
        VideoPlayerActivity offline = play(Uri.parse("http://127.0.0.1:1/movie.mp4"));
        // The network is removed after the player has started, so only the error handler sees the
        // device as offline.
        shadowOf(context.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The error is fired by hand through the shadow VideoView's listener, with what set to 1,
        // the media player's unknown-error code, and extra 0.
        shadowOf((VideoView) offline.getVideoPlayer().getView()).getOnErrorListener().onError(new MediaPlayer(), 1, 0);
        assertEquals(context.getString(R.string.player_dialog_offline_streaming),
                messageOf((AlertDialog) shadowOf(offline).getDialogById(4321021)));
    }

    @Test
    public void anHdmiDisplayPausesTheProtectedContent() throws Exception {
        // the player has read the protected content's header and waits for its rights
        VideoPlayerActivity player = play(content);
        await(() -> shadowOf(player).peekNextStartedActivityForResult() != null);

        // The HDMI broadcast arrives while the player is still waiting for rights; the assertions
        // expect the video paused and the protected-output toast shown.
        context.sendBroadcast(new Intent("android.intent.action.HDMI_PLUGGED").putExtra("state", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowVideoView.PAUSE, shadowOf((VideoView) player.getVideoPlayer().getView()).getCurrentVideoState());
        assertEquals(context.getString(R.string.hdmi_protected_output), ShadowToast.getTextOfLatestToast());
    }
}
