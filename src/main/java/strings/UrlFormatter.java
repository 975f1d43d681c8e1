package strings;

import android.net.Uri;

/**
 * Fills URL templates.
 */
public final class UrlFormatter {
    private UrlFormatter() {
    }

    /** The template's one argument gets the value, encoded as a URL path segment. */
    public static String format(String template, String value) {
        return String.format(template, Uri.encode(value == null ? "" : value));
    }
}
