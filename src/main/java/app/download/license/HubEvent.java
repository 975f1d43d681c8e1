/*
 * A value object that names a content by its universal name and revision, compared and hashed on
 * both fields so that equal pairs match as map keys or set members.
 */
package app.download.license;

import java.util.Objects;

/**
 * Names the content whose licence changed: its universal name and revision.
 */
public final class HubEvent {
    private final String key;
    private final String variant;

    public HubEvent(String key, String variant) {
        this.key = key;
        this.variant = variant;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HubEvent)) {
            return false;
        }
        final HubEvent other = (HubEvent) o;
        return Objects.equals(key, other.key) && Objects.equals(variant, other.variant);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, variant);
    }

    @Override
    public String toString() {
        // Joins the two fields with a slash; a null field prints as null.
        return key + "/" + variant;
    }
}
