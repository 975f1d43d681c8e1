package web;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * Keeps a WebView's state (history, position) in an activity's state under a key.
 */
public final class WebViewStates {
    private WebViewStates() {
    }

    public static void save(WebView view, Bundle outState, String key) {
        Bundle state = new Bundle();
        view.saveState(state);
        outState.putBundle(key, state);
    }

    public static void restore(WebView view, Bundle savedState, String key) {
        Bundle state = savedState == null ? null : savedState.getBundle(key);
        if (state != null) {
            view.restoreState(state);
        }
    }
}
