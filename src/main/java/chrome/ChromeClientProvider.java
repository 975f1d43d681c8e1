package chrome;

import android.content.Context;
import android.webkit.WebChromeClient;

import androidx.fragment.app.Fragment;

import app.browser2.ChromeClientFactory;
import app.browser2.FragmentChromeClient;
import app.browser2.MultiWindowChromeClient;
import app.webpages.WebMaster;

/**
 * Picks the chrome client for a page: where the activity keeps a WebMaster, new windows open as
 * pages of its pager (MultiWindowChromeClient); elsewhere a page keeps to its one window
 * (FragmentChromeClient).
 */
public final class ChromeClientProvider {
    public static final ChromeClientProvider DEFAULT = new ChromeClientProvider();

    private ChromeClientProvider() {
    }

    public ChromeClientFactory forContext(Context context) {
        if (context instanceof WebMaster.WebMasterHolder) {
            return new ChromeClientFactory() {
                @Override
                public WebChromeClient create(Fragment fragment) {
                    return new MultiWindowChromeClient(fragment);
                }
            };
        }
        return new ChromeClientFactory() {
            @Override
            public WebChromeClient create(Fragment fragment) {
                return new FragmentChromeClient(fragment);
            }
        };
    }
}
