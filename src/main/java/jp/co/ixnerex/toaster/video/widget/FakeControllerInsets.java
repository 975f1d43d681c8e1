/*
 * Exposes the super getContentViewFitter and show(int) calls that FakeInsetsMixinKt and
 * FakeFitterThunk delegate to after their own steps.
 */
package jp.co.ixnerex.toaster.video.widget;

import jp.co.ixnerex.drm.android.video.detail.FitsSystemWindowsController;

public interface FakeControllerInsets {
    FitsSystemWindowsController jp$co$ixnerex$toaster$video$widget$ContentViewInsets$MediaFakeController_withFullScreenModelMixin$$super$getContentViewFitter();

    void jp$co$ixnerex$toaster$video$widget$ContentViewInsets$MediaFakeController_withFullScreenModelMixin$$super$show(int timeout);
}
