/*
 * Supplier that ControlOverlay.showOverlay passes to s after its overlay lookup. It searches the
 * panel's parent for the overlay's ViewStub, typed as ViewStub, and maps the match through
 * InflateStub.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.V_2;

import android.view.View;
import android.view.ViewStub;

import finder.ViewSelector;
import cast.MainLooperHelper;
import res.ViewIds;
import views.ViewSupport;

import java.io.Serializable;

public final class StubLoader extends scala.runtime.AbstractFunction0<V_2<View>> implements Serializable {
    private final ControlOverlay overlay;

    public StubLoader(ControlOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final V_2<View> apply() {
        // The selector is built with the same main-looper helper that ControlOverlay uses for its
        // container search.
        ViewSelector selector = ViewSelector.Factory.MODULE$.byId(
                ViewIds.controller_overlay_stub,
                MainLooperHelper.MODULE$.get());

        // r applies InflateStub to the stub that was found, so the result holds the inflated
        // overlay view and not the stub.
        return ViewSupport.MODULE$
                .finderOf(overlay.state.parent)
                .find(
                        selector,
                        i4.k_2.MODULE$.p(ViewStub.class)
                )
                .r(new InflateStub(this));
    }
}
