/*
 * Each test builds a fresh WebHost with the help fragment and its web view, after initializing the
 * app config. The shadow web view records loads without keeping a history, so tests push history
 * entries by hand, then check the counts of go-back, go-forward and reload calls, a link run by
 * the app after a delay, and page state surviving recreation of the activity.
 */
package app.browser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import app.storage.StorageConfigs;
import res.id;

/**
 * Moving through a page's history from its menu and the back key, and a link the web view could
 * not load being run by the app instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageControlsTest {
    /**
     * Rebuilt in setUp before each test, so no state passes between tests.
     */
    private ActivityController<WebHost> controller;
    private WebHost host;
    private WebViewFragment help;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        StorageConfigs.AppConfig.init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(WebHost.class).setup();
        host = controller.get();
        help = host.addHelp();
        page = help.getRootView();
    }

    @Test
    public void theMenuAndTheBackKeyMoveThroughThePagesHistory() {
        // The start page and the help page are pushed explicitly, giving a two-entry history that
        // can go back.
        shadowOf(page).pushEntryToHistory(page.getUrl());
        help.onOptionsItemSelected(new RoboMenuItem(id.menu_entry_2));
        shadowOf(page).pushEntryToHistory("http://127.0.0.1:18080/help");
        // The back key reaches the web view: one goBack, and the original URL is the start page
        // again.
        host.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals("http://127.0.0.1:18080/", page.getOriginalUrl());

        // Forward, back and reload from the menu add one forward, a second back and one reload.
        help.onOptionsItemSelected(new RoboMenuItem(app.R.id.forward));
        help.onOptionsItemSelected(new RoboMenuItem(app.R.id.back));
        help.onOptionsItemSelected(new RoboMenuItem(app.R.id.reload));
        assertEquals(2, shadowOf(page).getGoBackInvocations());
        assertEquals(1, shadowOf(page).getGoForwardInvocations());
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void aLinkTheViewCannotLoadRunsAsAnAppLinkAfterTheFailedLoad() {
        String link = "jp.co.ixnerex.toaster-external.browse:http://127.0.0.1:18080/news";
        // The load error for a link with an app-specific scheme starts no activity at once.
        shadowOf(page).getWebViewClient().onReceivedError(page, -10, "unsupported scheme", link);
        assertNull(shadowOf(host).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("http://127.0.0.1:18080/news", shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRecreatedPageComesBackWhereItWasInsteadOfStartingOver() {
        shadowOf(page).pushEntryToHistory(page.getUrl());
        help.onOptionsItemSelected(new RoboMenuItem(id.menu_entry_2));
        shadowOf(page).pushEntryToHistory("http://127.0.0.1:18080/help");

        // recreate saves the instance state and builds a new activity; the restored fragment is
        // found in the content container, and its web view is a new object that still holds the
        // help URL and its back history.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        WebViewFragment restored = (WebViewFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        WebView again = restored.getRootView();
        assertNotSame(page, again);
        assertEquals("http://127.0.0.1:18080/help", again.getOriginalUrl());
        assertTrue(again.canGoBack());
    }
}
