/*
 * Callback run with a VideoFrameRetriever that loads the thumbnail for the refresher's index into
 * the bound ImageView through ThumbnailLoadState. ThumbnailRefresher creates one per image, so the
 * view and position are fixed when it is created.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.ImageView;

import java.io.Serializable;

public final class ImageBinder extends j4.j_2 implements Serializable {
    private final ThumbnailRefresher refresher;
    private final ImageView view;

    public ImageBinder(ThumbnailRefresher refresher, ImageView view) {
        this.refresher = refresher;
        this.view = view;
    }

    @Override
    public final Object apply_2(Object o) {
        applyThumbnail((VideoFrameRetriever) o);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void applyThumbnail(VideoFrameRetriever state) {
        ThumbnailLoadState.MODULE$.loadThumbnail(this.view, this.refresher.index, state);
    }
}
