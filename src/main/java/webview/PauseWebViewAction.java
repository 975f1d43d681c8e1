/*
 * Applied by FragmentHelper.onPause to each WebView in the host's stream option; it pauses that
 * WebView and returns Unit so it fits a Scala foreach.
 */
package webview;

import android.webkit.WebView;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

/**
 * Function that calls onPause() on WebView instances.
 */
public final class PauseWebViewAction extends AbstractFunction1 implements Serializable {

    public PauseWebViewAction(FragmentHost fragment) {
    }

    @Override
    public final Object apply(Object webView) {
        WebView wv = (WebView) webView;
        pause(wv);
        return BoxedUnit.UNIT;
    }

    public final void pause(WebView webView) {
        webView.onPause();
    }
}
