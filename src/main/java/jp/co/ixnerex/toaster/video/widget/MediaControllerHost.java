/*
 * Contract for the object that owns the video MediaController: the helpers read and store the
 * widget through it, take its creator option, register its ready callback, and call its superclass
 * setContentView through the long-named method.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.C_2;
import S3.V_2;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

public interface MediaControllerHost {
    V_2<MediaController> getControllerOption();

    V_2<C_2<Context, MediaController>> getCreator();

    MediaController getVideoMediaController();

    void setMediaController(MediaController mediaController);

    MediaController getMediaControllerWidget();

    void setOnReady(scala.Function0<scala.runtime.BoxedUnit> onReady);

    void jp$co$ixnerex$toaster$video$widget$MediaControllerCreator$WsdBasicPlayerActivityMixin$$super$setContentView(View contentView);

    MediaController createMediaController();

    void initController();

    void refresh();
}
