/*
 * Holds the "!!" marker that prefixes internal keys such as the serial counter, "!!serial".
 */
package app.resume.prefs;

public final class KeyMarker {
    public static KeyMarker MODULE$ = null;
    private final String marker = "!!";

    static {
        new KeyMarker();
    }

    private KeyMarker() {
        KeyMarker.MODULE$ = this;
    }

    public String getMarker() {
        return this.marker;
    }
}
