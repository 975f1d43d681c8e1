/*
 * Maps a view to its ActionBar: it resolves the bar with ActionBarSupport.actionBarFor on the
 * view's context, passes it through ActionBarPassthrough and hands the result to W_2.b for
 * MediaControllerHelper's flatMap.
 */
package app.drm.video;

import T3.e0_2;

import S3.W_2;

import android.app.ActionBar;
import android.view.View;

import j4.j_2;

import java.io.Serializable;

public final class ActionBarFromView extends j_2<View, e0_2<ActionBar>> implements Serializable {
    @Override
    public final e0_2<ActionBar> apply_2(final View view) {
        return W_2.MODULE$.b(
                ActionBarSupport.MODULE$.actionBarFor(
                        view.getContext())
                        .r(new ActionBarPassthrough(this)));
    }

    public ActionBarFromView(final ActionBarPlayerActivity.ActionBarMediaController bridge) {
    }
}
