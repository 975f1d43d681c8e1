/*
 * Inflates a found ViewStub and returns the inflated view; inflate replaces the stub in its
 * parent, so a stub can be inflated only once.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.view.View;
import android.view.ViewStub;

import java.io.Serializable;

public final class InflateStub extends j4.j_2<ViewStub, View> implements Serializable {
    public InflateStub(StubLoader loader) {
    }

    @Override
    public final View apply_2(ViewStub viewStub) {
        return viewStub.inflate();
    }
}
