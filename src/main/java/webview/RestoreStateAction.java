/*
 * Bound to a host and its saved-instance bundle, and applied by FragmentHelper.onCreateView to
 * each StateKey; it hands the host's web-view stream and the bundle to StateKey.restoreState.
 */
package webview;

import android.os.Bundle;
import android.webkit.WebView;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.Option;

import java.io.Serializable;

/**
 * Function that restores saved instance state into a WebView.
 */
public final class RestoreStateAction extends AbstractFunction1 implements Serializable {

    private final FragmentHost fragment;
    private final Bundle savedState;

    public RestoreStateAction(FragmentHost fragment, Bundle savedState) {
        this.fragment = fragment;
        this.savedState = savedState;
    }

    @Override
    public final Object apply(Object key) {
        StateKey stateKey = (StateKey) key;
        restore(stateKey);
        return BoxedUnit.UNIT;
    }

    public final void restore(StateKey stateKey) {
        Bundle states = savedState;
        FragmentHost host = fragment;
        // The stream is read when apply runs, not at construction, so it reflects the value
        // onCreateView has just set.
        Option<WebView> views = host.getWebViewStream();
        stateKey.restoreState(views, states);
    }
}
