package hdmi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import app.R;
import jp.co.ixnerex.drm.android.os.hdmi.HdmiBroadcastReceiver;
import jp.co.ixnerex.drm.android.video.VideoActivity;

/**
 * Output protection: while an HDMI display is plugged in, a protected content is not played; the
 * player registered for the HDMI events is paused and tells why.
 */
public class HdmiStateHandler {
    /** The player that registered for the events last. */
    private static WeakReference<VideoActivity> player = new WeakReference<>(null);

    private final Context context;

    public HdmiStateHandler(Context context) {
        this.context = context;
    }

    /**
     * Registers a receiver of the HDMI events (the platform's plug event and the vendor one) for
     * the given player; unregister it when the player stops.
     */
    public static BroadcastReceiver register(VideoActivity player) {
        HdmiStateHandler.player = new WeakReference<>(player);
        IntentFilter filter = new IntentFilter();
        filter.addAction(new HdmiBroadcastReceiver.PlugEvent().getAction());
        filter.addAction(new HdmiBroadcastReceiver.SonyHdmiEvent().getAction());
        BroadcastReceiver receiver = new HdmiBroadcastReceiver();
        ContextCompat.registerReceiver(player, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
        return receiver;
    }

    public void handle(boolean connected) {
        VideoActivity player = HdmiStateHandler.player.get();
        if (!connected || player == null) {
            return;
        }
        // Only protected content, whose header the session has read, is kept off the display.
        if (player.getStreamHelper().getContentDetails() != null) {
            player.getVideoPlayer().getMediaPlayerControl().pause();
            Toast.makeText(context, R.string.hdmi_protected_output, Toast.LENGTH_LONG).show();
        }
    }
}
