package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.storage.StorageConfigs;
import jp.co.ixnerex.cencplayerlib.player.PlayerHub;
import jp.co.ixnerex.toaster.video.VideoPlayerActivity;

/**
 * Links from outside (the scheme form "jp.co.ixnerex.toaster-ACTION:URL" and http(s) links of the
 * content server whose "#intent:" fragment holds one) reach their actions through the router the
 * launch activity and the hosts use. Both start it from an Activity (the launch activity itself, or
 * the web view's activity), so the router runs on one here too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkRouterTest {
    private Activity app;
    private final List<Message> posted = new ArrayList<>();
    private final ActivityHost host = () -> new Handler(Looper.getMainLooper(), msg -> {
        posted.add(Message.obtain(msg));
        return true;
    });

    @Before
    public void setUp() {
        app = Robolectric.buildActivity(Activity.class).setup().get();
        StorageConfigs.AppConfig.init(app.getApplication());
    }

    private static Intent view(String data) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(data));
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void externalBrowseOpensTheSystemBrowser() {
        assertTrue(new DefaultLinkHandler(app).handleIntent(
                view("jp.co.ixnerex.toaster-external.browse:http://127.0.0.1:18080/news")));
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.1:18080/news", started.getDataString());
        assertNull(started.getPackage());
    }

    @Test
    public void contentServerLinkRunsTheActionInItsIntentFragment() {
        assertTrue(new DefaultLinkHandler(app).handleIntent(view(
                "http://127.0.0.1:18080/start/#intent:jp.co.ixnerex.toaster-external.browse:http://127.0.0.1:18080/a")));
        assertEquals("http://127.0.0.1:18080/a", nextStarted().getDataString());
    }

    @Test
    public void linksOutsideThePatternsOrWithoutAnIntentFragmentAreLeftAlone() {
        DefaultLinkHandler router = new DefaultLinkHandler(app);
        assertFalse(router.handleIntent(view(
                "http://example.invalid/start/#intent:jp.co.ixnerex.toaster-external.browse:http://127.0.0.1:18080/a")));
        assertFalse(router.handleIntent(view("http://127.0.0.1:18080/start/#top")));
        assertFalse(router.handleIntent(view("jp.co.ixnerex.toaster-no.such.action:http://127.0.0.1:18080/a")));
        assertFalse(router.handleIntent(new Intent(Intent.ACTION_SEND, Uri.parse(
                "jp.co.ixnerex.toaster-external.browse:http://127.0.0.1:18080/a"))));
        assertNull(nextStarted());
    }

    @Test
    public void fancyBrowseOpensTheAboutLinkInTheNamedBrowserWithThisAppsQuery() {
        assertTrue(new DefaultLinkHandler(app).handleIntent(view("jp.co.ixnerex.toaster-fancy.browse:"
                + "http://127.0.0.1:18080/about/?browse_url=http%3A%2F%2F127.0.0.1%3A18080%2Fnews;"
                + "browser_package=com.example.browser;query_packageName=app;unknown=x")));
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("com.example.browser", started.getPackage());
        assertEquals("http://127.0.0.1:18080/news?app=jp.co.ixnerex.toaster", started.getDataString());
        assertEquals("jp.co.ixnerex.toaster", started.getStringExtra("com.android.browser.application_id"));
    }

    @Test
    public void builtinWebStartLinksOpenTheAppOnlyFromTheWebView() {
        Intent link = view("jp.co.ixnerex.toaster-builtin.web:"
                + "http://127.0.0.1:18080/start/?package=com.example.app;uri=http%3A%2F%2F127.0.0.1%3A18080%2Fhelp");
        assertFalse(new DefaultLinkHandler(app).handleIntent(link));
        assertNull(nextStarted());

        assertTrue(LinkHandlerFactory.MODULE$.forContext(app).handle(host, link.getData()));
        Intent started = nextStarted();
        assertEquals("com.example.app", started.getPackage());
        assertEquals("http://127.0.0.1:18080/help", started.getDataString());
        assertTrue(started.getBooleanExtra("create_new_tab", false));
    }

    @Test
    public void downloadLinksPostTheirCommandToTheHostShortlyAfter() {
        assertTrue(new DefaultLinkHandler(app).handle(host,
                view("jp.co.ixnerex.toaster-download:http://127.0.0.1:18080/movie.wsdcf")));
        assertTrue(posted.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(1, posted.size());
        assertEquals(Command.ENTER_DOWNLOAD, Command.fromInt(posted.get(0).what));
        assertEquals("http://127.0.0.1:18080/movie.wsdcf", posted.get(0).obj);
    }

    @Test
    public void streamLinksCountAsHandledButPlayNothingWhileStreamingIsOff() {
        assertFalse(StorageConfigs.get().streamingEnabled());
        assertTrue(new DefaultLinkHandler(app).handleIntent(
                view("jp.co.ixnerex.toaster-stream:http://127.0.0.1:18080/movie.mpd")));
        assertNull(nextStarted());
    }

    @Test
    public void streamLinksPlayInThePlayerOnceStreamingIsOn() {
        ReflectionHelpers.setField(StorageConfigs.get(), "featureEnabled", true);
        try {
            DefaultLinkHandler router = new DefaultLinkHandler(app);
            assertTrue(router.handleIntent(view("jp.co.ixnerex.toaster-stream:http://127.0.0.1:18080/movie.mpd")));
            Intent player = nextStarted();
            assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
            assertEquals("http://127.0.0.1:18080/movie.mpd", player.getDataString());
            assertTrue(player.getBooleanExtra("play", false));

            assertTrue(router.handleIntent(view("jp.co.ixnerex.toaster-streaming:http://127.0.0.1:18080/movie.json")));
            Intent hub = nextStarted();
            assertEquals(PlayerHub.class.getName(), hub.getComponent().getClassName());
            assertEquals("http://127.0.0.1:18080/movie.json", hub.getDataString());
        } finally {
            ReflectionHelpers.setField(StorageConfigs.get(), "featureEnabled", false);
        }
    }
}
