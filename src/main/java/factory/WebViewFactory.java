package factory;

import android.webkit.WebView;

import scala.Function1;

/**
 * Hands out a new web view after running the caller's set-up on it.
 */
public final class WebViewFactory {
    public static final WebViewFactory INSTANCE = new WebViewFactory();

    private WebViewFactory() {
    }

    public <V extends WebView> V create(V view, Function1<? super V, ?> configure) {
        configure.apply(view);
        return view;
    }
}
