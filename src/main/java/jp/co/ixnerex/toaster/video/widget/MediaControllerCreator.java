/*
 * Function from a controller factory to the host's MediaController that creates a controller only
 * while the host has none and otherwise returns the stored one. After creating, it looks up the
 * controller's system UI cooperator and, when W_2.a yields one through r and foreach, gives it an
 * AdaptiveControllerProvider built from SystemUiCompat.isPreApi35.
 * ControllerHelper.buildMediaController passes it to r on the host's creator option, with
 * MediaControllerSupplier passed to p.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.C_2;
import S3.E0_2;
import S3.W_2;

import X3.P0_2;

import android.content.Context;
import android.widget.MediaController;

import app.fullscreen.AdaptiveControllerProvider;
import app.fullscreen.FullScreenHelper;
import logging.NotificationBus;

import java.io.Serializable;

public final class MediaControllerCreator
        extends j4.j_2<C_2<Context, MediaController>, MediaController>
        implements Serializable {

    private final MediaControllerHost host;

    public MediaControllerCreator(MediaControllerHost host) {
        this.host = host;
    }

    private static final class SystemUiTupleFunction
            extends j4.j_2<FullScreenHelper, E0_2<FullScreenHelper, Object, AdaptiveControllerProvider>>
            implements Serializable {

        SystemUiTupleFunction() {
        }

        @Override
        public E0_2<FullScreenHelper, Object, AdaptiveControllerProvider> apply_2(FullScreenHelper cooperator) {
            // The same isPreApi35 result configures the provider and is stored, boxed, as the
            // middle element of the triple.
            boolean doesPlatformSupportPictureInPicture = SystemUiCompat.MODULE$.isPreApi35();
            AdaptiveControllerProvider controllerProvider = new AdaptiveControllerProvider(doesPlatformSupportPictureInPicture);
            return new E0_2<>(cooperator, scala.runtime.BoxesRunTime.boxToBoolean(doesPlatformSupportPictureInPicture), controllerProvider);
        }
    }

    private static final class SystemUiTupleApplier
            extends j4.j_2<E0_2<FullScreenHelper, Object, AdaptiveControllerProvider>, scala.runtime.BoxedUnit>
            implements Serializable {

        SystemUiTupleApplier() {
        }

        @Override
        public scala.runtime.BoxedUnit apply_2(E0_2<FullScreenHelper, Object, AdaptiveControllerProvider> tuple) {
            applyTuple(tuple);
            return scala.runtime.BoxedUnit.UNIT;
        }

        private void applyTuple(E0_2<FullScreenHelper, Object, AdaptiveControllerProvider> tuple) {
            // A null triple raises scala.MatchError; otherwise the value from c has
            // setControllerProvider called with the value from v.
            if (tuple == null) throw new scala.MatchError(tuple);
            tuple.c().setControllerProvider(tuple.v());
        }
    }

    @SuppressWarnings("CodeBlock2Expr")
    @Override
    public MediaController apply_2(C_2<Context, MediaController> creator) {
        // Creation runs only while getMediaControllerWidget returns null; when it returns a
        // controller, the call goes straight to the return.
        if (host.getMediaControllerWidget() == null) {
            NotificationBus bus = NotificationBus.create("MediaControllerCreator", host);
            new P0_2()
                    .p3("getMediaControllerWidget() creating MediaController by ")
                    .p3(creator)
                    .toString();
            // The factory is called with the host itself, and its result is stored before the
            // cooperator lookup reads it back through getMediaControllerWidget.
            host.setMediaController((MediaController) ((C_2) creator).apply_2(host));
            W_2.MODULE$.a(SystemUiCompat.MODULE$.findSystemUiCooperator(host.getMediaControllerWidget()))
                    .r(new SystemUiTupleFunction())
                    .foreach(new SystemUiTupleApplier());
        }
        return host.getMediaControllerWidget();
    }
}
