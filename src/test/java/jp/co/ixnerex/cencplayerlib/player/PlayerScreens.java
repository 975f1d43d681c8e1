package jp.co.ixnerex.cencplayerlib.player;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import testing.Delivery;

/** What the tests of the media3 player screens share: the device's decoder, the wait, the player. */
public final class PlayerScreens {
    private PlayerScreens() {
    }

    /** A pass-through decoder stands in for the device's PCM and MP3 decoders. */
    public static void addPassThroughDecoder() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("pcm.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/raw", 8000, 1)).build(),
                        MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/mpeg", 48000, 1)).build())
                .build());
        ShadowMediaCodec.addDecoder("pcm.decoder", new ShadowMediaCodec.CodecConfig(16000, 16000, (in, out) -> out.put(in)));
    }

    /**
     * Opens a playback link as Android does: the package manager resolves it to the hub, which
     * resolves the link in the background and starts a player; that player screen is opened.
     */
    public static ActivityController<? extends Activity> open(String link) throws InterruptedException {
        return Delivery.start(playerIntent(link));
    }

    /** The intent of the player that the hub starts for a playback link resolved as Android does. */
    public static Intent playerIntent(String link) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Delivery.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link))).get().isFinishing());
        Intent[] player = new Intent[1];
        runUntil(() -> player[0] != null || (player[0] = shadowOf(app).getNextStartedActivity()) != null);
        return player[0];
    }

    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // wall-clock bound: the first test in the JVM loads the player's classes on its threads
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(90);
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The player of the screen's player view. */
    public static Player player(Activity screen) {
        PlayerView view = screen.findViewById(IdRes.playerView);
        return view.getPlayer();
    }

    /**
     * Playing, or played through: the playback thread runs in real time and can end a tone while
     * the first test in the JVM still loads classes on the main thread.
     */
    public static boolean played(Player player) {
        return player != null && (player.isPlaying() || player.getPlaybackState() == Player.STATE_ENDED);
    }
}
