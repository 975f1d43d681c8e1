/*
 * Holds the shared behavior of a media controller that also drives the activity's action bars. It
 * installs the key listener and lets that listener see keys before the base dispatch. On hide or
 * show, it makes the base call first and then hides or shows each action bar reached from the
 * controller's views. The bridge is cast to MediaController and to View, so it must be both.
 */
package app.drm.video;

import S3.V_2;
import S3.W_2;

import T3.g1_2;
import T3.h2_2;
import T3.i1_2;

import W3.L_2;

import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;

import jp.co.ixnerex.toaster.video.widget.SystemUiCompat;

import scala.collection.SeqLike;

public abstract class MediaControllerHelper {
    public static void initKeyListener(final ActionBarPlayerActivity.ActionBarMediaController bridge) {
        bridge.jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$_setter_$jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$$onKeyListener_$eq(KeyEventHandler.MODULE$);
    }

    private static i1_2 actionBarsOf(final ActionBarPlayerActivity.ActionBarMediaController bridge) {
        final V_2 actionBarFromSystem =
                W_2.MODULE$.a(SystemUiCompat.MODULE$.findSystemUiCooperator((MediaController) bridge))
                        .m(new ViewMapper(bridge));

        final i1_2 views = W_2.MODULE$.b(actionBarFromSystem).toSeq_2();
        // The system UI cooperator's view, when one is found, and the controller itself are
        // checked; if either has the fullscreen flag, the method returns at once without resolving
        // any ActionBar.
        final boolean hasFullscreen = ((i1_2) views
                .$colon$plus(bridge, g1_2.MODULE$.g()))
                .exists(new FullscreenCheck(bridge));

        if (hasFullscreen) {
            return (i1_2) g1_2.MODULE$.a(L_2.MODULE$);
        }

        final var builder =
                (h2_2)
                        W_2.MODULE$
                                .b(actionBarFromSystem)
                                .toSeq_2()
                                .$colon$plus(bridge, g1_2.MODULE$.g());
        // The cooperator's view comes first and the controller last, since :+ appends.
        // ActionBarFromView maps each view to its ActionBar, and distinct drops repeats, so a bar
        // reached from both views is hidden or shown once.
        return (i1_2)
                ((i1_2)
                        builder.flatMap(
                                new ActionBarFromView(bridge),
                                g1_2.MODULE$.g()))
                        .distinct();

    }

    public static boolean dispatchKeyEvent(
            final ActionBarPlayerActivity.ActionBarMediaController bridge, final KeyEvent event) {
        // The installed listener gets each key first; only when it returns false does the event
        // reach the base dispatchKeyEvent.
        if (bridge.jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$$onKeyListener().onKey(
                (View) bridge,
                event.getKeyCode(),
                event)) {
            return true;
        } else {
            return bridge.jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$$super$dispatchKeyEvent(event);
        }
    }

    public static void hideControls(final ActionBarPlayerActivity.ActionBarMediaController bridge) {
        bridge.jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$$super$hide();
        final var actionBar = actionBarsOf(bridge);
        actionBar.foreach(new ActionBarHider(bridge));
    }

    public static void showControls(final ActionBarPlayerActivity.ActionBarMediaController bridge, final int timeout) {
        bridge.jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$$super$show(timeout);
        final var actionBar = actionBarsOf(bridge);
        actionBar.foreach(new ActionBarShower(bridge));
    }
}
