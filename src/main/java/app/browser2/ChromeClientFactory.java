/*
 * Builds a WebChromeClient for the fragment it is given.
 */
package app.browser2;

import android.webkit.WebChromeClient;

import androidx.fragment.app.Fragment;

public interface ChromeClientFactory {

	WebChromeClient create(Fragment fragment);
}
