/*
 * Drives the help page's web view by hand. setUp builds a WebHost, adds the help fragment through
 * it and takes the WebViewClient that the page got. Each test then feeds a URL to that client or
 * to the page's download listener. It reads where the URL went: an activity started from the host,
 * a command captured in WebHost.commands, or neither, when the page keeps it.
 */
package app.browser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.deeplink.Command;
import app.storage.StorageConfigs;

/**
 * What a page in the app's web view does with the links it follows and the files it downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebLinkPolicyTest {
    private WebHost host;
    private WebView page;
    private WebViewClient client;

    @Before
    public void setUp() throws Exception {
        StorageConfigs.AppConfig.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(WebHost.class).setup().get();
        WebViewFragment help = host.addHelp();
        page = help.getRootView();
        // The client is read after addHelp has committed the fragment and idled the main looper,
        // so the fragment's setup of the page has already run.
        client = shadowOf(page).getWebViewClient();
    }

    /**
     * The request is a top-frame GET from a user gesture with no redirect. True means the client
     * took the link away from the page; false means the page loads it itself.
     */
    private boolean follow(String url) {
        return client.shouldOverrideUrlLoading(page, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    /**
     * The command can arrive a little after the call, so 10 ms of looper time pass before
     * counting. Exactly one message must be there. It is removed, so the later isEmpty checks see
     * only new commands.
     */
    private Command postedCommand() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(1, host.commands.size());
        return Command.fromInt(host.commands.remove(0).what);
    }

    @Test
    public void followedLinksGoToTheRouterDownloadOrMailAndOtherPagesStayInTheView() {
        // The external.browse form hands its embedded http URL to another activity. The started
        // intent carries only the part after the scheme's colon.
        assertTrue(follow("jp.co.ixnerex.toaster-external.browse:http://127.0.0.1:18080/news"));
        assertEquals("http://127.0.0.1:18080/news", shadowOf(host).getNextStartedActivity().getDataString());

        // A .wsdcf file is not loaded into the page. It becomes an ENTER_DOWNLOAD command on the
        // host's handler.
        assertTrue(follow("http://127.0.0.1:18080/movie.wsdcf"));
        assertEquals(Command.ENTER_DOWNLOAD, postedCommand());

        assertTrue(follow("mailto:help@example.invalid"));
        Intent mail = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.invalid", mail.getDataString());

        // A plain html page returns false. It starts no activity and posts no command.
        assertFalse(follow("http://127.0.0.1:18080/page.html"));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(host.commands.isEmpty());
    }

    @Test
    public void downloadsOfTheRightsTypeEnterTheDownloadAndOtherFilesAreHandedToTheirViewer() {
        // The arguments are URL, user agent, content disposition, MIME type and length. Only the
        // URL and the MIME type differ between the two calls, and the MIME type picks the path.
        shadowOf(page).getDownloadListener().onDownloadStart("http://127.0.0.1:18080/get?id=7", "test",
                "", "application/vnd.wsdrm-contents", 100);
        assertEquals(Command.ENTER_DOWNLOAD, postedCommand());

        shadowOf(page).getDownloadListener().onDownloadStart("http://127.0.0.1:18080/file.zip", "test",
                "", "application/zip", 100);
        // Any other type, here a zip, leaves as an ACTION_VIEW intent on its own URL, with no
        // command posted.
        Intent download = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:18080/file.zip", download.getDataString());
        assertTrue(host.commands.isEmpty());
    }
}
