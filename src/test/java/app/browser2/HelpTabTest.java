/*
 * Initializes the app config, starts a WebHost, adds the help fragment and checks the URL its web
 * view loads first, then the URL loaded after the second menu entry is selected.
 */
package app.browser2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import app.storage.StorageConfigs;
import res.id;

/**
 * The help tab: a web view that starts on the first predefined page and loads the others from
 * its menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpTabTest {
    @Test
    public void opensTheFirstPageAndTheMenuEntriesLoadTheirPages() throws Exception {
        StorageConfigs.AppConfig.init(RuntimeEnvironment.getApplication());
        WebHost host = Robolectric.buildActivity(WebHost.class).setup().get();
        WebViewFragment help = host.addHelp();

        WebView page = help.getRootView();
        // getLastLoadedUrl reads the shadow's record of the latest loadUrl call, so nothing is
        // fetched over the network.
        assertEquals("http://127.0.0.1:18080/", shadowOf(page).getLastLoadedUrl());

        // Selecting an entry is simulated by handing a RoboMenuItem with its id straight to the
        // fragment, bypassing the activity's menu.
        help.onOptionsItemSelected(new RoboMenuItem(id.menu_entry_2));
        assertEquals("http://127.0.0.1:18080/help", shadowOf(page).getLastLoadedUrl());
    }
}
