package app.browser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.storage.StorageConfigs;

/**
 * What a page asks of the user beyond plain loading: a certificate that failed, and video in
 * full screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPageDialogsTest {
    private final List<String> answers = new ArrayList<>();
    private WebHost host;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        StorageConfigs.AppConfig.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(WebHost.class).setup().get();
        WebViewFragment help = host.addHelp();
        page = help.getRootView();
    }

    private SslErrorHandler sslHandler() {
        return new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        };
    }

    @Test
    public void aCertificateErrorAsksWhetherToGoOnAndPassesTheAnswerOn() {
        SslError error = new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://127.0.0.1:18443/");
        shadowOf(page).getWebViewClient().onReceivedSslError(page, sslHandler(), error);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("https://127.0.0.1:18443/"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        shadowOf(page).getWebViewClient().onReceivedSslError(page, sslHandler(), error);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("proceed", "cancel"), answers);
    }

    @Test
    public void videoGoesFullScreenUntilThePageOrTheUserEndsIt() {
        View video = new View(host);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        chrome.onShowCustomView(video, () -> answers.add("hidden"));
        ShadowLooper.idleMainLooper();
        assertTrue(video.isAttachedToWindow());

        chrome.onHideCustomView();
        ShadowLooper.idleMainLooper();
        assertFalse(video.isAttachedToWindow());
        assertEquals(List.of("hidden"), answers);
    }
}
