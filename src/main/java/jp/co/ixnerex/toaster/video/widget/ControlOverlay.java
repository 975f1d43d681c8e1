/*
 * Shows or hides the controller overlay view of a ControllerPanel. showOverlay reads AppPrefs on
 * every call. If the overlay is disabled, or the lookup plus the StubLoader fallback yields
 * T_2.MODULE$, it falls back to hideOverlay. hideOverlay sets any overlay view it finds invisible
 * and always returns T_2.MODULE$. Otherwise the view is made visible and moved under the container
 * that matches the bright or normal theme.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.T_2;
import S3.V_2;
import S3.W_2;
import S3.u0_2;

import android.view.View;
import android.view.ViewGroup;

import finder.ViewSelector;
import res.ViewIds;
import settings.AppPrefs;
import settings.AppPrefsLoader;
import cast.MainLooperHelper;
import views.ViewSupport;

import java.io.Serializable;

public class ControlOverlay {
    public final ControllerPanel state;

    public ControlOverlay(ControllerPanel state) {
        this.state = state;
    }

    /**
     * W_2.MODULE$.a wraps the result of the id lookup, and showOverlay matches that wrapper
     * against T_2.MODULE$ and u0_2.
     */
    public V_2<View> findOverlayView() {
        return W_2.MODULE$.a(
                state.findViewById(ViewIds.controller_overlay)
        );
    }

    /**
     * The return is T_2.MODULE$ on every path, so showOverlay can hand it back directly as its own
     * hidden result.
     */
    public T_2 hideOverlay() {
        final class HideOverlayAction extends j4.j_2 implements Serializable {
            HideOverlayAction(ControlOverlay outer) {}

            @Override
            public final Object apply_2(Object o) {
                hide((View) o);
                return scala.runtime.BoxedUnit.UNIT;
            }

            public final void hide(View v) {
                v.setVisibility(ViewSupport.MODULE$.visibility(false));
            }
        }

        findOverlayView().foreach(new HideOverlayAction(this));

        return T_2.MODULE$;
    }

    public V_2<View> showOverlay() {
        AppPrefs prefs = AppPrefsLoader.MODULE$.load(state.context);
        // This is checked before any lookup, so a disabled overlay is never inflated from its
        // stub.
        if (prefs.overlayDisabled()) {
            return (V_2<View>) (V_2) hideOverlay();
        }

        // The StubLoader given to s searches for the overlay's ViewStub and inflates it, and the
        // combined result is matched below.
        V_2 overlayView = findOverlayView()
                .s(new StubLoader(this));

        if (T_2.MODULE$.equals(overlayView)) {
            return (V_2<View>) (V_2) hideOverlay();
        } else {
            if (overlayView instanceof u0_2) {
                u0_2 some = (u0_2) overlayView;
                View view = (View) some.x();
                view.setVisibility(ViewSupport.MODULE$.visibility(true));

                // The theme preference decides which container id the overlay must live under.
                int layoutId = prefs.brightTheme()
                        ? ViewIds.player_controller_for_bright
                        : ViewIds.player_controller;

                // The search starts from the panel's parent and is typed to ViewGroup, and the
                // value from o() is null-checked before use.
                ViewGroup newParent = (ViewGroup) ViewSupport.MODULE$.finderOf(state.parent)
                        .find(ViewSelector.Factory.MODULE$.byId(
                                layoutId,
                                MainLooperHelper.MODULE$.get()
                                ),
                                i4.k_2.MODULE$.p(ViewGroup.class)
                        )
                        .o();

                // Move the overlay into the container chosen for the current theme.
                ViewGroup currentParent = (ViewGroup) view.getParent();
                // Moving only when the parent differs leaves a correctly placed view alone.
                // removeView must come before addView, because a View can have only one parent and
                // addView throws IllegalStateException otherwise.
                if (newParent != null && !newParent.equals(currentParent)) {
                    currentParent.removeView(view);
                    newParent.addView(view);
                }

                // Returns the same u0_2 that held the now visible view.
                return some;
            } else {
                // Any result other than T_2.MODULE$ or a u0_2 is rejected with scala.MatchError.
                throw new scala.MatchError(overlayView);
            }
        }
    }
}
