package util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Checks a URL before it is used.
 */
public final class UrlResolver {
    private UrlResolver() {
    }

    /**
     * Runs onResolved, on the calling thread, when the URL is an absolute http or https URL;
     * otherwise nothing happens.
     */
    public static void resolve(String url, Runnable onResolved) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            onResolved.run();
        }
    }
}
