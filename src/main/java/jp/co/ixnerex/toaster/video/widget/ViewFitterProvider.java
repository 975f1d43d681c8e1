/*
 * Singleton that gates system-bar work on API level. Below API 35 it skips cooperator thunks and
 * returns T_2.MODULE$ instead of a fitter; from API 35 on, it runs the thunks and wraps an
 * InsetsPaddingController for the view.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.view.View;

import S3.T_2;
import S3.V_2;
import scala.Function0;
import S3.u0_2;
import scala.runtime.BoxedUnit;
import jp.co.ixnerex.drm.android.video.detail.FitsSystemWindowsController;
import jp.co.ixnerex.drm.android.video.detail.InsetsPaddingController;

public final class ViewFitterProvider {
    private ViewFitterProvider() {
        ViewFitterProvider.MODULE$ = this;
    }

    public void runIfSupported(Function0<BoxedUnit> thunk) {
        if (!SystemUiCompat.MODULE$.isPreApi35()) {
            thunk.apply$mcV$sp();
        }
    }

    public V_2<FitsSystemWindowsController> provideFitter(View view) {
        V_2<FitsSystemWindowsController> some;

        // From API 35 on, each call builds a new InsetsPaddingController and wraps it in u0_2.
        if (SystemUiCompat.MODULE$.isPreApi35()) {
            some = (V_2<FitsSystemWindowsController>) (V_2) T_2.MODULE$;
        } else {
            InsetsPaddingController fitter = new InsetsPaddingController(view);
            some = new u0_2<>(fitter);
        }
        return some;
    }

    public static ViewFitterProvider MODULE$;

    static {
        new ViewFitterProvider();
    }
}
