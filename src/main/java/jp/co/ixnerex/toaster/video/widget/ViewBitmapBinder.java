/*
 * Puts a loaded thumbnail into an ImageView unless the view already shows a frame nearer the
 * target index. The view's tag holds the index of the frame it currently shows, and that tag is
 * what later bitmaps are compared against.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.b0_2;

import android.widget.ImageView;

import java.io.Serializable;

public final class ViewBitmapBinder extends j4.j_2 implements Serializable {
    private final IndexedBitmapApplier applier;
    private final int index;

    public ViewBitmapBinder(IndexedBitmapApplier applier, int index) {
        this.applier = applier;
        this.index = index;
    }

    /**
     * The squares are computed as floats and are only compared with each other, so the scale does
     * not change which one is smaller.
     */
    private final float squaredDistance(int pos) {
        float diff = index - pos;
        return diff * diff;
    }

    @Override
    public final Object apply_2(Object v1) {
        applyIfCloser((ImageView) v1);
        return scala.runtime.BoxedUnit.UNIT;
    }

    // Replace the shown frame only if the new one is closer to the requested position.
    public final void applyIfCloser(final ImageView view) {
        Object t = view.getTag();
        boolean shouldApply;

        // Only an Integer tag counts as an earlier frame, so a null or non-Integer tag always lets
        // the new bitmap in.
        if (t instanceof Integer) {
            int existingIndex = b0_2.MODULE$.o((Integer) t);
            double existingDistance = squaredDistance(existingIndex);
            double newDistance = squaredDistance(applier.getOwner().getLoader().index);

            // For example, with target 5000, a view tagged 3000 (4,000,000) and a new loader index
            // of 4200 (640,000), the new frame is applied. On a tie the shown frame stays.
            shouldApply = newDistance < existingDistance;
        } else {
            shouldApply = true;
        }

        if (shouldApply) {
            // The tag is set from this loader's index through b0_2.MODULE$.F before the image
            // changes, so the next bitmap is judged against it.
            view.setTag(b0_2.MODULE$.F(applier.getOwner().getLoader().index));

            // Width divided by height as a double, so a 320×180 bitmap gives about 1.778.
            double aspect = applier.bitmap.getWidth() / (double) applier.bitmap.getHeight();
            ViewUtils.MODULE$.fitViewToAspect(view, aspect);

            view.setImageBitmap(applier.bitmap);
        }
    }
}
