/*
 * Fallback used by showBar when no thumbnail bar is found: it looks up the thumbnailBarStub
 * ViewStub under the panel's parent and inflates it through ViewStubInflater. ViewStub.inflate
 * removes the stub from its parent, so later lookups no longer find it.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.V_2;

import android.view.View;
import android.view.ViewStub;

import java.io.Serializable;

import res.ViewIds;
import views.Views;

public final class StubInflater extends scala.runtime.AbstractFunction0<V_2<View>> implements Serializable {
    private final ControlBarView controlBar;

    public StubInflater(ControlBarView controlBar) {
        this.controlBar = controlBar;
    }

    @Override
    public final V_2<View> apply() {
        return Views.MODULE$.of(this.controlBar.getViewHost().parent).find(ViewIds.thumbnailBarStub, i4.k_2.MODULE$.p(ViewStub.class)).r(new ViewStubInflater(this));
    }
}
