/*
 * Function object that takes a decoded Bitmap and, for each entry of the shared ThumbnailLoadState
 * pending value, passes the bitmap and this loader on to an IndexedBitmapApplier.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.graphics.Bitmap;

import java.io.Serializable;

public final class BitmapApplier extends j4.j_2 implements Serializable {
    private final ThumbnailLoadState.ThumbnailLoader loader;

    public BitmapApplier(ThumbnailLoadState.ThumbnailLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Object apply_2(final Object v1) {
        // The cast is unchecked, so an argument that is not a Bitmap throws ClassCastException.
        applyToAll((Bitmap) v1);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void applyToAll(final Bitmap bitmap) {
        // The pending value is read when the bitmap arrives, not when the load started.
        ThumbnailLoadState.MODULE$.getPendingImage()
                .foreach(new IndexedBitmapApplier(this, bitmap));
    }

    public ThumbnailLoadState.ThumbnailLoader getLoader() {
        return loader;
    }
}
