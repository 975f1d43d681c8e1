/*
 * Holds the mixin bodies for a FakeControllerInsets: picking its content-view fitter, and showing
 * it with the system UI cooperator shown first on API 35 and above.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.view.View;

import jp.co.ixnerex.drm.android.video.detail.FitsSystemWindowsController;

public abstract class FakeInsetsMixinKt {

    public static void initMixin(FakeControllerInsets insets) {
    }

    public static FitsSystemWindowsController provideContentViewFitter(FakeControllerInsets insets) {
        // insets must also be a View, or this cast throws ClassCastException.
        return ViewFitterProvider.MODULE$.provideFitter((View)insets).p(new FakeFitterThunk(insets));
    }

    public static void showWithCooperator(FakeControllerInsets insets, int timeout) {
        ViewFitterProvider.MODULE$.runIfSupported(new FakeShowThunk(insets));
        insets.jp$co$ixnerex$toaster$video$widget$ContentViewInsets$MediaFakeController_withFullScreenModelMixin$$super$show(timeout);
    }
}
