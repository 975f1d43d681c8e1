package app.backpress;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.webview.FullScreenDialogFragment;

/**
 * Back-key handler of one web view: while enabled (its fragment is the one the user sees), the back
 * key goes back in the page history. With no page to go back to, or a video in full screen, the key
 * passes on to the next handler, in the end the activity.
 */
public class WebViewBackPressedHandler extends OnBackPressedCallback {
    private WebView webView;

    public WebViewBackPressedHandler() {
        super(false);
    }

    /**
     * Binds the handler to the fragment's root view, the web view whose history the back key walks.
     */
    public void bind(View root) {
        this.webView = root instanceof WebView ? (WebView) root : null;
    }

    /**
     * Called after each page load. The history is read when the key is pressed, so nothing is kept
     * here.
     */
    public void update() {
    }

    @Override
    public void handleOnBackPressed() {
        WebView view = this.webView;
        Context context = view != null ? view.getContext() : null;
        // A video shown in full screen is on the activity's back stack: the key ends it first. One
        // that the page ended is still found there, but no longer shown.
        Fragment video = context instanceof FragmentActivity ? ((FragmentActivity) context).getSupportFragmentManager()
                .findFragmentByTag(FullScreenDialogFragment.FullScreenController.INSTANCE.getTag()) : null;
        boolean fullScreen = video != null && video.isVisible();
        if (view != null && view.canGoBack() && !fullScreen) {
            view.goBack();
            return;
        }
        if (context instanceof OnBackPressedDispatcherOwner) {
            setEnabled(false);
            try {
                ((OnBackPressedDispatcherOwner) context).getOnBackPressedDispatcher().onBackPressed();
            } finally {
                setEnabled(true);
            }
        }
    }
}
