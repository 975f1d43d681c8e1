/*
 * Hosts a WebView that takes the user through acquiring rights, then finishes with a status code
 * as the activity result. onCreate builds a hidden WebView and asks the session handler to parse
 * the license at the issuer URL from the intent. Background results return on the UI thread
 * through handleFirstResult and handleNextResult, which let the handler load the next page or end
 * the session. Links that the acquirer recognises as license URLs, and downloads of a rights MIME
 * type, start a background fetch instead of a page load. The destroyed flag, set in onDestroy,
 * makes late callbacks skip dialog and activity work.
 */
package app.rights2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.ComponentActivity;

import device.InstallationId;
import device.UserAgentBuilder;

import app.rights.api.RightsAcquireStatus;
import app.rights.api.RightsAcquirer;
import app.rights.api.RightsIntentExtras;

import logging.NotificationBus;

import app.browser2.BrowserWebView;
import web.WebViewStates;

public class RightsBrowserActivity extends ComponentActivity {

    private final NotificationBus logger = NotificationBus.forOwner(this);
    /**
     * Bundle key under which the WebView's state is saved and restored.
     */
    private final String webViewStateKey = "webViewState";
    /**
     * Created with the instance, because onCreate uses it before super.onCreate runs.
     */
    private final EdgeToEdgeStrategy edgeToEdge = EdgeToEdgeHelper.createDefault();

    private WebView webView;
    private RightsSessionHandler rightsHandler;
    /**
     * Checked by page events, download starts and handler callbacks, which can arrive after
     * teardown.
     */
    private boolean destroyed = false;

    public class BrowserViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true stops the WebView from loading a URL that the handler has taken over
            // as a license request; other URLs load normally.
            return getRightsHandler().handleRightsUri(request.getUrl());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Older overload with the same logic, parsing the raw URL string first.
            return getRightsHandler().handleRightsUri(Uri.parse(url));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (!destroyed) {
                // While a page loads, the rights progress dialog is swapped for the page-loading
                // one.
                removeDialog(DIALOG_ACQUIRING_RIGHTS);
                showDialog(DIALOG_ACQUIRING_WEB_PAGE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The view starts hidden and is first shown once a page has finished.
            webView.setVisibility(View.VISIBLE);
            webView.requestFocus();
            if (!destroyed) {
                removeDialog(DIALOG_ACQUIRING_WEB_PAGE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        protected BrowserViewClient() {
        }

    }

    /**
     * Ties the session handler to this activity: pages load into the WebView, acquirer calls run
     * in the background, and the final status ends the activity.
     */
    protected class BrowserRightsHandler extends RightsSessionHandler {

        protected BrowserRightsHandler() {
            super(RightsBrowserActivity.this.getApplicationContext());
        }

        @Override
        protected boolean loadUrl2(String url) {
            // Once destroyed, false makes acceptUrl report failure instead of loading into a
            // released view.
            if (destroyed) {
                return false;
            }
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void requestRights(String url, boolean followLicense) {
            RightsAcquirer rightsAcquirer = this.rightsAcquirer;
            // With followLicense true the task calls fetchRights and reports to handleNextResult;
            // otherwise it calls parseLicense and reports to handleFirstResult.
            new ActivityCallbackTask<RightsBrowserActivity, RightsAcquirer.AcquireResponse>(RightsBrowserActivity.this,
                    followLicense ? RightsBrowserActivity::handleNextResult : RightsBrowserActivity::handleFirstResult)
                    .executeInBackground(() -> {
                        return followLicense ? rightsAcquirer.fetchRights(url) : rightsAcquirer.parseLicense(url);
                    });
        }

        @Override
        public void onRightsResult(RightsAcquireStatus status) {
            if (destroyed) {
                return;
            }
            removeDialogOnUi(DIALOG_ACQUIRING_RIGHTS);
            // The status becomes the result code that the starting activity receives.
            setResult(status.toInt());
            finish();
        }

    }

    protected class DownloadStartListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            if (destroyed) {
                return;
            }
            // Only rights MIME types start a fetch; any other download just dismisses the rights
            // dialog.
            if (RightsAcquirer.isRightsMimeType(mimeType)) {
                getRightsHandler().requestRights(url, true);
            } else {
                removeDialogOnUi(DIALOG_ACQUIRING_RIGHTS);
            }
        }

    }

    protected void handleFirstResult(RightsAcquirer.AcquireResponse response, Exception error) {
        getRightsHandler().acceptFirstResult(response, error);
    }

    protected void handleNextResult(RightsAcquirer.AcquireResponse response, Exception error) {
        getRightsHandler().acceptNextResult(response, error);
    }

    /**
     * Posts the removal to the UI thread so callers on any thread can use it.
     */
    private void removeDialogOnUi(int dialog) {
        if (destroyed) {
            return;
        }
        runOnUiThread(() -> {
            removeDialog(dialog);
        });
    }

    private void showDialogOnUi(int dialog) {
        if (destroyed) {
            return;
        }
        runOnUiThread(() -> {
            // Checked again because the activity can be destroyed between posting and running.
            if (destroyed) {
                return;
            }
            showDialog(dialog);
        });
    }

    /**
     * Builds the user agent from the existing string and this installation's id.
     */
    protected String appendUserAgentSuffix(String userAgent) {
        InstallationId id = InstallationId.withDefaultKey(RightsBrowserActivity.this);
        String suffixed = new UserAgentBuilder(RightsBrowserActivity.this, id.getId()).withPrefix(userAgent);
        return suffixed;
    }

    protected String getDialogMessage(int dialog) {
        String key = dialogMessageKey(dialog);
        if (null != key) {
            // The string resource is looked up by name at runtime; 0 means none exists, which
            // yields an empty message.
            int id = getResources().getIdentifier(key, "string", getPackageName());
            if (0 != id) {
                return getString(id);
            }
        }
        return "";
    }

    /**
     * Created once on first use, so every caller shares the same handler and acquirer.
     */
    protected RightsSessionHandler getRightsHandler() {
        if (null == rightsHandler) {
            rightsHandler = new BrowserRightsHandler();
        }
        return rightsHandler;
    }

    protected EdgeToEdgeStrategy getEdgeToEdge() {
        return edgeToEdge;
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void configureSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        String userAgent = settings.getUserAgentString();
        String suffixed = appendUserAgentSuffix(userAgent);
        // The settings are only rewritten when the builder changed the string.
        if (!userAgent.equals(suffixed)) {
            settings.setUserAgentString(suffixed);
        }
    }

    protected WebView createWebView() {
        return configureWebView(new BrowserWebView(RightsBrowserActivity.this));
    }

    protected WebView configureWebView(WebView view) {
        configureSettings(view.getSettings());
        view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        view.setWebViewClient(new BrowserViewClient());
        view.setDownloadListener(new DownloadStartListener());
        // Kept hidden until onPageFinished shows it.
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first; only at its start does it end the
        // session with ESCAPING.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RightsAcquireStatus.ESCAPING.toInt());
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate, ahead of any content.
        getEdgeToEdge().enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        webView = createWebView();
        setContentView(webView);
        RightsIntentExtras extras = RightsIntentExtras.fromIntent(getIntent());
        // The first request parses the license at the issuer URL, so its result goes to
        // handleFirstResult.
        getRightsHandler().requestRights(extras.rightsIssuer, false);
    }

    @Override
    protected void onDestroy() {
        // Set before the view is released, so callbacks arriving during or after release see it.
        destroyed = true;
        BrowserWebView.release(webView);
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The rights progress dialog is shown only after creation has completed.
        showDialogOnUi(DIALOG_ACQUIRING_RIGHTS);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        WebViewStates.restore(webView, savedInstanceState, webViewStateKey);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        WebViewStates.save(webView, outState, webViewStateKey);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Dialog onCreateDialog(int dialog) {
        switch (dialog) {
            case DIALOG_ACQUIRING_RIGHTS:
                ProgressDialog rightsDialog = new ProgressDialog(this);
                rightsDialog.setMessage(getDialogMessage(dialog));
                return rightsDialog;
            case DIALOG_ACQUIRING_WEB_PAGE:
                ProgressDialog pageDialog = new ProgressDialog(this);
                pageDialog.setMessage(getDialogMessage(dialog));
                // Cancelling the page dialog ends the session with ESCAPING, as the back key does.
                pageDialog.setOnCancelListener((d) -> {
                    setResult(RightsAcquireStatus.ESCAPING.toInt());
                    finish();
                });
                return pageDialog;
            default:
                return super.onCreateDialog(dialog);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Each view set as content gets the insets listener.
        getEdgeToEdge().applyInsets(this, view);
    }

    /**
     * Ids passed to showDialog and removeDialog; each maps to a message key below.
     */
    private static final int DIALOG_ACQUIRING_RIGHTS = 4321201;
    private static final int DIALOG_ACQUIRING_WEB_PAGE = 4321202;

    /**
     * Returns string resource names; an unknown id gives null, and so an empty message.
     */
    private static String dialogMessageKey(int dialog) {
        switch (dialog) {
            case DIALOG_ACQUIRING_RIGHTS:
                return "wsdrm_browser_acquiring_rights";
            case DIALOG_ACQUIRING_WEB_PAGE:
                return "wsdrm_browser_acquiring_web_page";
            default:
                return null;
        }
    }

}
