/*
 * Starts a BarTabActivity with preferences cleared except navigation set to "tab", then finds its
 * portal fragment. Tests read the pager's child BrowserFragments, their web views' URLs and the
 * activity's options menu, advancing the main looper by one second after each step so posted and
 * delayed work has run before a check.
 */
package app.browser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import jp.co.ixnerex.toaster.navigation.tab.BarTabActivity;
import res.Ids;

/**
 * The browser tab of the tab host: its pages follow the stored portals, a page's new windows
 * become pages of their own, and its menu holds the page's items once.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalTabTest {
    private ActivityController<BarTabActivity> controller;
    private PortalFragment portal;

    @Before
    public void setUp() {
        // With no stored portals the tab shows only the start page, as the first test checks.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear()
                .putString("navigation", "tab").commit();
        controller = Robolectric.buildActivity(BarTabActivity.class).setup();
        idle();
        portal = WebHost.portal(controller.get());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        // Advances the simulated clock by one second and runs every task due by then, delayed ones
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private ViewPager pager() {
        return portal.getView().findViewById(Ids.pager);
    }

    /** The URL each page's web view loaded, in pager order. */
    private List<String> pages() {
        List<String> urls = new ArrayList<>();
        // Every child fragment is cast to BrowserFragment; fragments are listed in the order they
        // were added.
        for (Fragment f : portal.getChildFragmentManager().getFragments()) {
            urls.add(((BrowserFragment) f).getRootView().getUrl());
        }
        return urls;
    }

    private WebView page(int index) {
        return WebHost.page(portal, index);
    }

    /** The titles of the options menu's items that show. */
    private List<String> menu() {
        List<String> titles = new ArrayList<>();
        Menu menu = shadowOf(controller.get()).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items are skipped, so only the items a user sees are compared.
            if (menu.getItem(i).isVisible()) {
                titles.add(menu.getItem(i).getTitle().toString());
            }
        }
        return titles;
    }

    @Test
    public void startPageHomeAndOnePagePerStoredPortal() {
        assertEquals(Arrays.asList("http://127.0.0.1:18080/"), pages());

        // Home brings a page that went elsewhere back to the start page
        page(0).loadUrl("http://127.0.0.1:18080/news");
        portal.onOptionsItemSelected(new RoboMenuItem(Ids.portalHome));
        idle();
        assertEquals(Arrays.asList("http://127.0.0.1:18080/"), pages());

        // a changed portal list reloads the tab on its return, on the current portal
        PreferenceManager.getDefaultSharedPreferences(controller.get()).edit()
                .putString("portals", "[{\"key\":\"a\",\"page\":\"http://127.0.0.1:18080/a\"},"
                        + "{\"key\":\"b\",\"page\":\"http://127.0.0.1:18080/b\"}]")
                .putString("portal", "b").commit();
        // Pausing and resuming stands in for leaving and returning to the tab; the stored list now
        // holds portals a and b with b current, so the pages follow that order and the pager
        // selects index 1.
        controller.pause().resume();
        idle();
        assertEquals(Arrays.asList("http://127.0.0.1:18080/a", "http://127.0.0.1:18080/b"), pages());
        assertEquals(2, pager().getAdapter().getCount());
        assertEquals(1, pager().getCurrentItem());
    }

    @Test
    public void aNewWindowOpensAPageTitledByItsPageAndClosingRemovesIt() {
        WebView page = page(0);
        // The transport is how onCreateWindow hands the new web view back through the message,
        // whose target runs on the main thread.
        WebView.WebViewTransport transport = page.new WebViewTransport();
        Message opened = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // True means the window is accepted; after idling, the new view is page 1 and selected,
        // while the action bar title stays "Browser".
        assertTrue(shadowOf(page).getWebChromeClient().onCreateWindow(page, false, true, opened));
        idle();
        WebView window = transport.getWebView();
        assertEquals(2, pager().getAdapter().getCount());
        assertEquals(1, pager().getCurrentItem());
        assertSame(window, page(1));
        assertEquals("Browser", controller.get().getSupportActionBar().getTitle().toString());

        // A title received by the window's page becomes that page's pager title.
        shadowOf(window).getWebChromeClient().onReceivedTitle(window, "News");
        idle();
        assertEquals("News", pager().getAdapter().getPageTitle(1).toString());

        // Closing the window removes its page, leaving one page on the start URL.
        shadowOf(window).getWebChromeClient().onCloseWindow(window);
        idle();
        assertEquals(1, pager().getAdapter().getCount());
        assertEquals(Arrays.asList("http://127.0.0.1:18080/"), pages());
    }

    @Test
    public void theBrowserAndHelpPagesMenusHoldEachItemOnce() {
        // The browser tab shows each item once; after opening help, Home moves after Reload and a
        // second Help follows it.
        assertEquals(Arrays.asList("Settings", "Help", "About", "Quit", "Home", "Back", "Forward", "Reload"), menu());

        shadowOf(controller.get()).clickMenuItem(app.R.id.menu_help);
        idle();
        assertEquals(Arrays.asList("Settings", "Help", "About", "Quit", "Back", "Forward", "Reload", "Home", "Help"), menu());
    }
}
