/*
 * Applied by FragmentHelper.onResume to each WebView in the host's stream option, before the
 * superclass resume runs; it resumes that WebView and returns Unit so it fits a Scala foreach.
 */
package webview;

import android.webkit.WebView;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

/**
 * Function that calls onResume() on WebView instances.
 */
public final class ResumeWebViewAction extends AbstractFunction1 implements Serializable {

    public ResumeWebViewAction(FragmentHost fragment) {
    }

    @Override
    public final Object apply(Object webView) {
        WebView wv = (WebView) webView;
        resume(wv);
        return BoxedUnit.UNIT;
    }

    public final void resume(WebView webView) {
        webView.onResume();
    }
}
