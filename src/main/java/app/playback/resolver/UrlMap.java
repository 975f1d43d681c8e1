package app.playback.resolver;

import S3.V_2;
import S3.W_2;

/**
 * The text a named content property holds (a map element of the content's XML).
 */
public final class UrlMap {
    private final String text;

    public UrlMap(String text) {
        this.text = text;
    }

    /** The text, empty when there is none. */
    public V_2<String> textOption() {
        return W_2.MODULE$.a(text);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UrlMap && (text == null ? ((UrlMap) o).text == null : text.equals(((UrlMap) o).text));
    }

    @Override
    public int hashCode() {
        return text == null ? 0 : text.hashCode();
    }

    @Override
    public String toString() {
        return "UrlMap(" + text + ")";
    }
}
