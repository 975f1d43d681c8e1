/*
 * Shared page-load callbacks for a WebViewClientListener. onPageStarted and onPageFinished each
 * fetch a logger tagged BrowserViewClient and build a message. They then hand the event to the
 * listener's onPageStarted2 or onPageFinished2. Finally they invalidate the options menu of the
 * AppCompatActivity found for the view's context on the main thread.
 */
package app.webview;

import X3.P0_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import logging.NotificationBus;
import cast.MainLooperHelper;
import cast.TypeCast;

public abstract class WebViewClientHelper {
    public static void init(WebViewClientListener $this) {
    }

    /**
     * The lookup runs on the main thread, and InvalidateMenuFunction makes the found activity
     * rebuild its menu after each page event.
     */
    private static void invalidateActionBar(WebViewClientListener $this, Context context) {
        TypeCast instance = TypeCast.INSTANCE;
        instance.forContext(context).lookup(i4.e_2.MODULE$.r(AppCompatActivity.class), MainLooperHelper.INSTANCE.mainThread()).foreach(new InvalidateMenuFunction($this));
    }

    private static NotificationBus createLogger(WebViewClientListener $this) {
        return NotificationBus.forTag("BrowserViewClient", $this);
    }

    public static void onPageFinished(WebViewClientListener $this, WebView view, String url) {
        createLogger($this);
        // the log message is built but not written anywhere
        new P0_2().p3("onPageFinished: url=").p3(url).toString();
        $this.onPageFinished2(view, url);
        invalidateActionBar($this, view.getContext());
    }

    public static void onPageStarted(WebViewClientListener $this, WebView view, String url, Bitmap favicon) {
        createLogger($this);
        // the log message is built but not written anywhere
        new P0_2().p3("onPageStarted: url=").p3(url).toString();
        $this.onPageStarted2(view, url, favicon);
        invalidateActionBar($this, view.getContext());
    }
}
