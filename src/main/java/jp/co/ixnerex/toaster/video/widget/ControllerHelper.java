package jp.co.ixnerex.toaster.video.widget;

import S3.V_2;
import S3.W_2;

import android.app.Activity;
import android.view.View;
import android.widget.MediaController;

import androidx.core.view.WindowCompat;

import jp.co.ixnerex.drm.android.video.WsdBasicPlayerActivity;

// MediaController コンポーネントの管理を担う Mixin です。
public abstract class ControllerHelper {

    public static void resetMediaController(MediaControllerHost player) {
        player.setMediaController(null);
    }

    /**
     * Detaching only clears the host's controller reference.
     */
    public static void detachMediaController(MediaControllerHost player) {
        resetMediaController(player);
    }

    public static MediaController buildMediaController(MediaControllerHost player) {
        return player.getCreator().r(new MediaControllerCreator(player)).p(new MediaControllerSupplier(player));
    }

    public static V_2<MediaController> getControllerOptionOf(MediaControllerHost player) {
        return W_2.MODULE$.a(player.getMediaControllerWidget());
    }

    public static void registerReadyCallback(MediaControllerHost player) {
        player.setOnReady(new ActionThunk(player));
    }

    /**
     * The order matters: the controller is initialised and the callback run before the controller
     * reaches the video player. The host must be a WsdBasicPlayerActivity or the cast throws.
     */
    public static void onControllerReady(MediaControllerHost host, S3.q_2 onReady) {
        host.initController();
        onReady.apply$mcV$sp();
        ((WsdBasicPlayerActivity) host).getVideoPlayer().setMediaController(host.getVideoMediaController());
    }

    /**
     * From API 35 on, the window stops fitting system windows before the view is set. On that path
     * the host must be an Activity.
     */
    public static void setContentViewCompat(MediaControllerHost host, View contentView) {
        if (!SystemUiCompat.MODULE$.isPreApi35()) {
            WindowCompat.setDecorFitsSystemWindows(((Activity) host).getWindow(), false);
        }
        host.jp$co$ixnerex$toaster$video$widget$MediaControllerCreator$WsdBasicPlayerActivityMixin$$super$setContentView(contentView);
    }
}
