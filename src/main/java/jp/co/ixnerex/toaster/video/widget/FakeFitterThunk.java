/*
 * Defers the owner's super getContentViewFitter call until apply runs; FakeInsetsMixinKt passes it
 * to p on the provideFitter result.
 */
package jp.co.ixnerex.toaster.video.widget;

import java.io.Serializable;

import scala.runtime.AbstractFunction0;
import jp.co.ixnerex.drm.android.video.detail.FitsSystemWindowsController;

public final class FakeFitterThunk extends AbstractFunction0<FitsSystemWindowsController> implements Serializable {
    private final FakeControllerInsets owner;

    @Override
    public final FitsSystemWindowsController apply() {
        return this.owner.jp$co$ixnerex$toaster$video$widget$ContentViewInsets$MediaFakeController_withFullScreenModelMixin$$super$getContentViewFitter();
    }

    public FakeFitterThunk(FakeControllerInsets owner) {
        // getClass() throws NullPointerException for a null owner here, at construction, rather
        // than inside apply.
        owner.getClass();
        this.owner = owner;
    }
}
