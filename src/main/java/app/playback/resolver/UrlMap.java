package app.playback.resolver;

import S3.V_2;

/**
 * One "map" element of a content's data file, if the file has it.
 */
public final class UrlMap {
    private final V_2<v4.q_2> element;

    public UrlMap(V_2<v4.q_2> element) {
        this.element = element;
    }

    /**
     * The element's text, trimmed; empty when there is no element or no text.
     */
    public scala.Option<String> textOption() {
        if (this.element.isEmpty()) {
            return scala.Option.empty();
        }
        String text = this.element.get().r3().trim();
        return text.isEmpty() ? scala.Option.<String>empty() : scala.Option.apply(text);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UrlMap && this.textOption().equals(((UrlMap) other).textOption());
    }

    @Override
    public int hashCode() {
        return this.textOption().hashCode();
    }

    @Override
    public String toString() {
        return "UrlMap(" + this.textOption() + ")";
    }
}
