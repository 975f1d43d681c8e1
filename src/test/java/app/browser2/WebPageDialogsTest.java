/*
 * Checks two things the drawer host's browser page asks of the user: a failed certificate and
 * full-screen video. Each test instance starts the Cast drawer host through
 * WebHost.startDrawerHost, with Browser chosen, and takes the first page of its browser tab. It
 * then calls that page's WebViewClient and WebChromeClient directly. The SSL answers and the
 * full-screen callback both write to one list, so a test checks which callbacks ran and in what
 * order. tearDown takes the activity through pause, stop and destroy.
 */
package app.browser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import jp.co.ixnerex.toaster.castplayer.CastDrawerActivity;

/**
 * What a page asks of the user beyond plain loading: a certificate that failed, and video in
 * full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageDialogsTest {
    private final List<String> answers = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so these initialisers give every test a fresh host
     * with cleared preferences.
     */
    private final ActivityController<CastDrawerActivity> controller = WebHost.startDrawerHost();
    private final CastDrawerActivity host = controller.get();
    private final WebView page = WebHost.page(WebHost.portal(host), 0);

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Records the user's answer in the list. Each call returns a new handler, so the two errors in
     * one test are answered separately.
     */
    private SslErrorHandler sslHandler() {
        return new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        };
    }

    @Test
    public void aCertificateErrorAsksWhetherToGoOnAndPassesTheAnswerOn() {
        // The certificate is null. The test needs only the URL, which the dialog's message must
        // show.
        SslError error = new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://127.0.0.1:18443/");
        shadowOf(page).getWebViewClient().onReceivedSslError(page, sslHandler(), error);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("https://127.0.0.1:18443/"));
        // Idling the main looper lets the click's work finish before the second error arrives.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        shadowOf(page).getWebViewClient().onReceivedSslError(page, sslHandler(), error);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The first dialog was accepted and the second refused, in that order.
        assertEquals(List.of("proceed", "cancel"), answers);
    }

    @Test
    public void videoGoesFullScreenUntilThePageOrTheUserEndsIt() {
        View video = new View(host);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // Each time full screen is ended through this callback, "hidden" is added once.
        chrome.onShowCustomView(video, () -> answers.add("hidden"));
        ShadowLooper.idleMainLooper();
        // Being attached shows the host put the video view into its window.
        assertTrue(video.isAttachedToWindow());

        // Two history entries give the page somewhere to go back to, so a later back press can be
        // counted as goBack.
        shadowOf(page).pushEntryToHistory("http://127.0.0.1:18080/");
        shadowOf(page).pushEntryToHistory("http://127.0.0.1:18080/news");
        chrome.onHideCustomView();
        ShadowLooper.idleMainLooper();
        assertFalse(video.isAttachedToWindow());
        assertEquals(List.of("hidden"), answers);
        // once the page has ended it, the back key goes back in the page
        host.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(page).getGoBackInvocations());

        // the back key ends full screen before it goes back in the page
        chrome.onShowCustomView(video, () -> answers.add("hidden"));
        ShadowLooper.idleMainLooper();
        // While full screen is up, back only ends it. The callback runs a second time and the
        // goBack count stays at 1.
        host.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(video.isAttachedToWindow());
        assertEquals(List.of("hidden", "hidden"), answers);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
    }
}
