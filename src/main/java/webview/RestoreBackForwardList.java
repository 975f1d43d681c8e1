/*
 * Final step of the restore chain: restores the stored WebView from the per-key bundle and returns
 * its back/forward list, which the calling foreach discards. restoreState returns null when
 * restoring fails.
 */
package webview;

import android.os.Bundle;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import scala.runtime.AbstractFunction1;

import java.io.Serializable;

/**
 * Function that restores back/forward list from bundle.
 */
public final class RestoreBackForwardList extends AbstractFunction1<Bundle, WebBackForwardList> implements Serializable {

    private final WebView view;

    public RestoreBackForwardList(RestoreViewState restoreViewState, WebView view) {
        this.view = view;
    }

    @Override
    public final WebBackForwardList apply(Bundle saveState) {
        WebView webView = view;
        return webView.restoreState(saveState);
    }
}
