/*
 * Applied to each WebView of a RestoreBundleAction's option; it looks up the sub-bundle stored
 * under that action's key and, if it is present, restores the WebView from it through
 * RestoreBackForwardList.
 */
package webview;

import scala.Option;
import functional.OptionUtils;

import android.os.Bundle;
import android.webkit.WebView;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

/**
 * Function that restores view state from bundle.
 */
public final class RestoreViewState extends AbstractFunction1 implements Serializable {

    private final RestoreBundleAction restoreBundleAction;
    private final Bundle bundle;

    public RestoreViewState(RestoreBundleAction restoreBundleAction, Bundle bundle) {
        this.restoreBundleAction = restoreBundleAction;
        this.bundle = bundle;
    }

    @Override
    public final Object apply(Object view) {
        WebView webView = (WebView) view;
        restoreBundle(webView);
        return BoxedUnit.UNIT;
    }

    public final void restoreBundle(WebView webView) {
        Bundle saveStateBundle = bundle;
        RestoreBundleAction restoreAction = restoreBundleAction;
        StateKey stateKey = restoreAction.getStateKey();
        String key = stateKey.getKey();
        // A missing key yields null, for example when saving was skipped because WebView.saveState
        // returned null; fromNullable then gives an empty option and the WebView is left
        // untouched.
        saveStateBundle = saveStateBundle.getBundle(key);
        Option<Bundle> bundles = OptionUtils.MODULE$.fromNullable(saveStateBundle);
        AbstractFunction1 map = new RestoreBackForwardList(this, webView);
        bundles.foreach(map);
    }
}
