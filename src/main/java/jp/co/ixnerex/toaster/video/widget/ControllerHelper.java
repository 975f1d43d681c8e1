package jp.co.ixnerex.toaster.video.widget;

import S3.V_2;
import S3.W_2;

import android.app.Activity;
import android.view.View;
import android.widget.MediaController;

import androidx.core.view.WindowCompat;

import jp.co.ixnerex.drm.android.video.VideoActivity;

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

    /**
     * Drops the controller while a source is set, so the next use builds a new one.
     */
    public static void resetIfSourcePresent(VideoSourceHolder host) {
        if (host.getSourceOption().q()) {
            resetMediaController(host);
        }
    }

    public static V_2<MediaController> getControllerOptionOf(MediaControllerHost player) {
        return W_2.MODULE$.a(player.getMediaControllerWidget());
    }

    public static void registerReadyCallback(MediaControllerHost player) {
        player.setOnReady(new ActionThunk(player));
    }

    /**
     * The order matters: the controller is initialised and the callback run before the controller
     * reaches the video player. The host must be a VideoActivity or the cast throws.
     */
    public static void onControllerReady(MediaControllerHost host, scala.Function0 onReady) {
        host.initController();
        onReady.apply$mcV$sp();
        ((VideoActivity) host).getVideoPlayer().setMediaController(host.getVideoMediaController());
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
