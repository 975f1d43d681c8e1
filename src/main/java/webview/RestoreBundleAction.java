/*
 * Middle step of the restore chain. StateKey.restoreState applies it only to a non-null
 * saved-instance bundle, and it applies RestoreViewState to every WebView in its option, passing
 * itself so the key can be read back through getStateKey.
 */
package webview;

import scala.Option;

import android.os.Bundle;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

/**
 * Function that restores views from a saved instance bundle.
 */
public final class RestoreBundleAction extends AbstractFunction1 implements Serializable {

    private final StateKey stateKey;
    private final Option views;

    public RestoreBundleAction(StateKey stateKey, Option views) {
        this.stateKey = stateKey;
        this.views = views;
    }

    @Override
    public final Object apply(Object saveState) {
        Bundle state = (Bundle) saveState;
        restoreViews(state);
        return BoxedUnit.UNIT;
    }

    public final void restoreViews(Bundle saveState) {
        AbstractFunction1 map = new RestoreViewState(this, saveState);
        views.foreach(map);
    }

    public StateKey getStateKey() {
        return stateKey;
    }
}
