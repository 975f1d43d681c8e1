package k3;

import android.view.View;
import android.view.ViewStub;

import app.core2.ActionFactory;

import ui.ViewHost;

/**
 * A view id with the layout that fills it: inflating a stub puts the layout there under the id.
 */
public final class ActionPair {
    private final int viewId;
    private final int layoutId;

    public ActionPair(int viewId, int layoutId) {
        this.viewId = viewId;
        this.layoutId = layoutId;
    }

    public View findView(int id, ViewHost host) {
        return host.find(id);
    }

    public View inflate(ViewStub stub) {
        stub.setLayoutResource(layoutId);
        stub.setInflatedId(viewId);
        return stub.inflate();
    }

    public ActionPair createAlternate() {
        return ActionFactory.createAlternate();
    }
}
