package app.playback.resolver;

/**
 * The layout a resolver URL was recognised by: its scheme and path. The default settings have
 * neither, as for a bare content URL.
 */
public final class MountRecord {
    private final String scheme;
    private final String path;

    public MountRecord(String scheme, String path) {
        this.scheme = scheme;
        this.path = path;
    }
}
