/*
 * Bound to a host and the outgoing bundle, and applied by FragmentHelper.onSaveInstanceState to
 * each StateKey; it passes the host's web-view stream to StateKey.saveState, which stores a
 * per-key sub-bundle only when WebView.saveState returns a non-null list.
 */
package webview;

import android.os.Bundle;
import android.webkit.WebView;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.Option;

import java.io.Serializable;

/**
 * Function that saves WebView state into a Bundle.
 */
public final class SaveStateAction extends AbstractFunction1 implements Serializable {

    private final FragmentHost fragment;
    private final Bundle savedState;

    public SaveStateAction(FragmentHost fragment, Bundle savedState) {
        this.fragment = fragment;
        this.savedState = savedState;
    }

    @Override
    public final Object apply(Object key) {
        StateKey stateKey = (StateKey) key;
        save(stateKey);
        return BoxedUnit.UNIT;
    }

    public final void save(StateKey stateKey) {
        Bundle states = savedState;
        FragmentHost host = fragment;
        // An empty stream writes nothing for this key.
        Option<WebView> views = host.getWebViewStream();
        stateKey.saveState(views, states);
    }
}
