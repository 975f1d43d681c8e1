/*
 * For one thumbnail ImageView, gets the frame retriever from SeekController.refreshState and binds
 * it with an ImageBinder. index is the time position from updateProgressText, which ImageBinder
 * passes to loadThumbnail.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.ImageView;

import java.io.Serializable;

public final class ThumbnailRefresher extends j4.j_2 implements Serializable {

    private final SeekController controller;
    public final int index;

    public ThumbnailRefresher(SeekController controller, int i10) {
        this.controller = controller;
        this.index = i10;
    }

    @Override
    public final Object apply_2(Object o) {
        loadThumbnail((ImageView) o);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void loadThumbnail(ImageView image) {
        this.controller.refreshState().foreach(new ImageBinder(this, image));
    }
}
