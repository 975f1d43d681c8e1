package jp.co.ixnerex.cencplayerlib.player;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaFormat;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/** What the tests of the media3 player screens share: the device's decoder, the wait, the player. */
public final class PlayerScreens {
    private PlayerScreens() {
    }

    /** A pass-through decoder stands in for the device's PCM decoder. */
    public static void addPassThroughDecoder() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("pcm.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/raw", 8000, 1)).build())
                .build());
        ShadowMediaCodec.addDecoder("pcm.decoder", new ShadowMediaCodec.CodecConfig(16000, 16000, (in, out) -> out.put(in)));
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
