/*
 * Sends links through the testing.Delivery helper. deliver passes a VIEW intent to Delivery.next,
 * and the test checks the component, data and extras of the intent it returns. Delivery.resolve is
 * null for links that no activity accepts. Links meant for the navigation host go on to a
 * DefaultLinkHandler, or to the handler from LinkHandlerFactory, with a lambda ActivityHost. setUp
 * builds a plain activity to start things from and initialises the storage config from its
 * application.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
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
import android.widget.VideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.storage.StorageConfigs;
import jp.co.ixnerex.cencplayerlib.player.PlayerHub;
import jp.co.ixnerex.toaster.castplayer.CastDrawerActivity;
import jp.co.ixnerex.toaster.video.VideoPlayerActivity;
import testing.Delivery;

/**
 * Links (the scheme forms "jp.co.ixnerex.toaster-ACTION:URL" and "jp.co.ixnerex.toaster:ACTION:URL",
 * and http(s) links of the content server whose "#intent:" fragment holds one) reach their actions
 * as Android delivers them: the package manager picks the activity from the manifest's filters,
 * and its router runs the action there or hands the link on to the navigation host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkRouterTest {
    private Activity app;
    private final List<Message> posted = new ArrayList<>();
    /**
     * Each getActyCmdHandler call builds a new Handler, but all of them add to the same posted
     * list. Message.obtain copies the message because the looper recycles the original after
     * dispatch.
     */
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

    private static Intent deliver(String link) {
        return Delivery.next(view(link));
    }

    @Test
    public void contentServerLinkRunsTheActionInItsIntentFragment() {
        assertEquals("http://127.0.0.1:18080/a", deliver(
                "http://127.0.0.1:18080/start/#intent:jp.co.ixnerex.toaster-external.browse:http://127.0.0.1:18080/a").getDataString());
    }

    @Test
    public void linksNoActionTakesReachNoActivity() {
        // The same fragment on a host other than the content server reaches no activity.
        assertNull(Delivery.resolve(view(
                "http://example.invalid/start/#intent:jp.co.ixnerex.toaster-external.browse:http://127.0.0.1:18080/a")));
        // An action name that does not exist.
        assertNull(Delivery.resolve(view("jp.co.ixnerex.toaster-no.such.action:http://127.0.0.1:18080/a")));
        // A valid link, but with ACTION_SEND instead of VIEW.
        assertNull(Delivery.resolve(new Intent(Intent.ACTION_SEND, Uri.parse(
                "jp.co.ixnerex.toaster-external.browse:http://127.0.0.1:18080/a"))));
        // A typed video intent and shared plain text match none of the app's filters either.
        assertNull(Delivery.resolve(new Intent(Intent.ACTION_VIEW).setDataAndType(
                Uri.parse("http://127.0.0.1:18080/movie.mp4"), "video/mp4")));
        assertNull(Delivery.resolve(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "http://127.0.0.1:18080/news")));
    }

    @Test
    public void fancyBrowseOpensTheAboutLinkInTheNamedBrowserWithThisAppsQuery() {
        Intent started = deliver("jp.co.ixnerex.toaster-fancy.browse:"
                + "http://127.0.0.1:18080/about/?browse_url=http%3A%2F%2F127.0.0.1%3A18080%2Fnews;"
                + "browser_package=com.example.browser;query_packageName=app;unknown=x");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("com.example.browser", started.getPackage());
        assertEquals("http://127.0.0.1:18080/news?app=jp.co.ixnerex.toaster", started.getDataString());
        assertEquals("jp.co.ixnerex.toaster", started.getStringExtra("com.android.browser.application_id"));
    }

    @Test
    public void builtinWebStartLinksOpenTheAppOnlyFromTheWebView() {
        Intent link = view("jp.co.ixnerex.toaster-builtin.web:"
                + "http://127.0.0.1:18080/start/?package=com.example.app;uri=http%3A%2F%2F127.0.0.1%3A18080%2Fhelp");
        // No activity takes this link when it comes from outside.
        assertNull(Delivery.resolve(link));

        // Only the handler the web view uses opens it. It starts com.example.app on the decoded
        // uri with create_new_tab set.
        assertTrue(LinkHandlerFactory.MODULE$.forContext(app).handle(host, link.getData()));
        Intent started = nextStarted();
        assertEquals("com.example.app", started.getPackage());
        assertEquals("http://127.0.0.1:18080/help", started.getDataString());
        assertTrue(started.getBooleanExtra("create_new_tab", false));
    }

    /** The navigation host's router (RouteHandler) takes the command links that the entry hands on. */
    @Test
    public void downloadLinksPostTheirCommandToTheHostShortlyAfter() {
        Intent toHost = deliver("jp.co.ixnerex.toaster-download:http://127.0.0.1:18080/movie.wsdcf");
        // Download links go to CastDrawerActivity, the navigation host, which passes them to its
        // router.
        assertEquals(CastDrawerActivity.class.getName(), toHost.getComponent().getClassName());
        assertTrue(new DefaultLinkHandler(app).handle(host, toHost));
        // Nothing is posted at handle time. After 10 ms of looper time, exactly one ENTER_DOWNLOAD
        // arrives, with the file URL as its obj.
        assertTrue(posted.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(1, posted.size());
        assertEquals(Command.ENTER_DOWNLOAD, Command.fromInt(posted.get(0).what));
        assertEquals("http://127.0.0.1:18080/movie.wsdcf", posted.get(0).obj);
    }

    @Test
    public void streamLinksPlayInThePlayer() {
        // The stream form starts the player with play set. Starting that intent shows the video
        // view got the same URI.
        Intent player = deliver("jp.co.ixnerex.toaster-stream:http://127.0.0.1:18080/movie.mpd");
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/movie.mpd", player.getDataString());
        assertTrue(player.getBooleanExtra("play", false));
        VideoPlayerActivity screen = (VideoPlayerActivity) Delivery.start(player).get();
        assertEquals("http://127.0.0.1:18080/movie.mpd",
                shadowOf((VideoView) screen.getVideoPlayer().getView()).getVideoURIString());

        // The streaming form, with "-ing", goes to PlayerHub instead.
        Intent hub = deliver("jp.co.ixnerex.toaster-streaming:http://127.0.0.1:18080/movie.json");
        assertEquals(PlayerHub.class.getName(), hub.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/movie.json", hub.getDataString());
    }
}
