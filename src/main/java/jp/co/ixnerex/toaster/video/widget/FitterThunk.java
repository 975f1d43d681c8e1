/*
 * Defers the owner's super getContentViewFitter call until apply runs; ContentViewInsetsMixinKt
 * passes it to p on the provideFitter result.
 */
package jp.co.ixnerex.toaster.video.widget;

import java.io.Serializable;

import scala.runtime.AbstractFunction0;
import jp.co.ixnerex.drm.android.video.detail.FitsSystemWindowsController;

public final class FitterThunk extends AbstractFunction0<FitsSystemWindowsController> implements Serializable {
    private final MediaControllerInsets owner;

    public FitterThunk(MediaControllerInsets owner) {
        // Fails fast with NullPointerException on a null owner.
        owner.getClass();
        this.owner = owner;
    }

    @Override
    public final FitsSystemWindowsController apply() {
        return this.owner.jp$co$ixnerex$toaster$video$widget$ContentViewInsets$MediaController_withFullScreenModelMixin$$super$getContentViewFitter();
    }
}
