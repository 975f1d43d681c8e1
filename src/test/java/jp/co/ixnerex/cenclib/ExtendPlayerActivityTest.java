package jp.co.ixnerex.cenclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import app.media.parse.PlaybackConfig;
import app.rights.ProtectedContent;
import app.rights.api.RightsAcquireStatus;
import drm.LicenceServer;
import jp.co.ixnerex.cencplayerlib.player.IdRes;
import server.ContentServer;

/**
 * The media3 player's rights gate: protected content goes through the rights session first and
 * plays from the URI the session hands back.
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
        licence = LicenceServer.start();
        File file = ProtectedContent.write(new File(context.getFilesDir(), "tone.wsdcf"), "cid:tone",
                licence.getRightsIssuerUrl(), ContentServer.wavTone(2));
        protectedFile = Uri.fromFile(file);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("pcm.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/raw", 8000, 1)).build())
                .build());
        ShadowMediaCodec.addDecoder("pcm.decoder", new ShadowMediaCodec.CodecConfig(16000, 16000, (in, out) -> out.put(in)));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        licence.stop();
    }

    private void start() {
        PlaybackConfig config = new PlaybackConfig();
        config.setUrl(protectedFile.toString());
        Intent intent = new Intent(context, ExtendPlayerActivity.class)
                .putExtra("movie", config.toRequest(context))
                .putExtra("position", 0L)
                .putExtra("app_params", config);
        controller = Robolectric.buildActivity(ExtendPlayerActivity.class, intent).setup();
        activity = controller.get();
    }

    private void runUntil(BooleanSupplier done) throws InterruptedException {
        // wall-clock bound: the first test in the JVM loads the player's classes on its threads
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(90);
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private Player player() {
        PlayerView view = activity.findViewById(IdRes.playerView);
        return view.getPlayer();
    }

    @Test
    public void protectedContentWithRights_playsDecryptedFromTheSessionsUri() throws Exception {
        ProtectedContent.storeRights(context, "cid:tone", 3, new DateTime().plusDays(1));
        start();

        // playing, or already played through while the main thread was busy
        runUntil(() -> player() != null && (player().isPlaying() || player().getPlaybackState() == Player.STATE_ENDED));
        Uri playing = player().getCurrentMediaItem().localConfiguration.uri;
        assertEquals("127.0.0.1", playing.getHost());
    }

    @Test
    public void protectedContentWithoutRights_opensTheRightsPageAndEndsWhenLeft() throws Exception {
        start();

        Intent[] rightsPage = new Intent[1];
        runUntil(() -> rightsPage[0] != null || (rightsPage[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DrmRightsCheckActivity.class.getName(), rightsPage[0].getComponent().getClassName());
        assertEquals(protectedFile.toString(), rightsPage[0].getStringExtra("jp.co.ixnerex.drm.android.pub.ContentUri"));

        shadowOf(activity).receiveResult(rightsPage[0], RightsAcquireStatus.ESCAPING.toInt(), null);
        assertTrue(activity.isFinishing());
    }
}
