/*
 * Supplies the mixin bodies for a MediaController that implements MediaControllerInsets: choosing
 * its content-view fitter, and showing it after the system UI cooperator.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.view.View;

import jp.co.ixnerex.drm.android.video.detail.FitsSystemWindowsController;

public abstract class ContentViewInsetsMixinKt {
    public static void initMixin(MediaControllerInsets insets) {
    }

    public static FitsSystemWindowsController provideContentViewFitter(MediaControllerInsets insets) {
        // The insets object is cast to View, so it must be one.
        return ViewFitterProvider.MODULE$.provideFitter((View)insets).p(new FitterThunk(insets));
    }

    public static void showWithCooperator(MediaControllerInsets insets, int timeout) {
        // The cooperator is shown only on API 35 and above, and before the super show with the
        // same timeout.
        ViewFitterProvider.MODULE$.runIfSupported(new ShowCooperatorThunk(insets));
        insets.jp$co$ixnerex$toaster$video$widget$ContentViewInsets$MediaController_withFullScreenModelMixin$$super$show(timeout);
    }
}
