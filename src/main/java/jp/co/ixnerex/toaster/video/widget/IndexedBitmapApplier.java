/*
 * Runs once for each entry of the shared pending value, with that entry as an int. It wraps the
 * loader's weakly held ImageView through W_2.MODULE$.a and hands it to a ViewBitmapBinder that
 * carries the int and this bitmap.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.W_2;

import android.graphics.Bitmap;

import java.io.Serializable;

public final class IndexedBitmapApplier extends j4.h_2 implements Serializable {
    private final BitmapApplier owner;
    public final Bitmap bitmap;

    public IndexedBitmapApplier(BitmapApplier owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final Object apply_2(Object v1) {
        // foreach passes the int boxed, so it is unboxed here and routed to the specialized
        // method.
        applyIndex(scala.runtime.BoxesRunTime.unboxToInt(v1));
        return scala.runtime.BoxedUnit.UNIT;
    }

    @Override
    public void apply$mcVI$sp(int v1) {
        // viewRef.get() returns null once the ImageView has been garbage-collected, and that
        // result is what gets wrapped.
        W_2.MODULE$.a(owner.getLoader().viewRef.get())
                .foreach(new ViewBitmapBinder(this, v1));
    }

    public final void applyIndex(int scId) {
        apply$mcVI$sp(scId);
    }

    public BitmapApplier getOwner() {
        return owner;
    }
}
