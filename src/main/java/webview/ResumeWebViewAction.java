package webview;

import android.webkit.WebView;

import function.AbstractMapFunction;
import function.UnitValue;

import java.io.Serializable;

/**
 * Function that calls onResume() on WebView instances.
 */
public final class ResumeWebViewAction extends AbstractMapFunction implements Serializable {

    public ResumeWebViewAction(FragmentHost fragment) {
    }

    /**
     * Runs for each WebView in the option. The cast fails if an element is not a WebView.
     */
    @Override
    public final Object apply(Object webView) {
        WebView wv = (WebView) webView;
        resume(wv);
        return UnitValue.UNIT;
    }

    /**
     * FragmentHelper.onResume calls this before the fragment's super.onResume.
     */
    public final void resume(WebView webView) {
        webView.onResume();
    }
}
