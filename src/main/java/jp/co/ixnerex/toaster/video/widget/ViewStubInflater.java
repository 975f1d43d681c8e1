/*
 * Inflates a ViewStub and returns the new view, which replaces the stub in its parent; a stub that
 * was already inflated has no parent, and inflate then throws.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.view.View;
import android.view.ViewStub;

import java.io.Serializable;

public final class ViewStubInflater extends j4.j_2<ViewStub, View> implements Serializable {

    public ViewStubInflater(StubInflater stubInflater) {
    }

    @Override
    public final View apply_2(ViewStub stub) {
        return stub.inflate();
    }
}
