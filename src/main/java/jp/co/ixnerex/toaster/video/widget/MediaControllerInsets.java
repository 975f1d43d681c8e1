/*
 * Exposes the super getContentViewFitter and show(int) calls that ContentViewInsetsMixinKt,
 * FitterThunk and ShowCooperatorThunk delegate to.
 */
package jp.co.ixnerex.toaster.video.widget;

import jp.co.ixnerex.drm.android.video.detail.FitsSystemWindowsController;

public interface MediaControllerInsets {
    FitsSystemWindowsController jp$co$ixnerex$toaster$video$widget$ContentViewInsets$MediaController_withFullScreenModelMixin$$super$getContentViewFitter();

    void jp$co$ixnerex$toaster$video$widget$ContentViewInsets$MediaController_withFullScreenModelMixin$$super$show(int timeout);
}
