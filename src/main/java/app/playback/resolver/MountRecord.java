package app.playback.resolver;

/**
 * The kind of resolver URL an item was read from: its scheme and path. Both are null for an item
 * built from a bare content URL.
 */
public final class MountRecord
{
    private final String scheme;
    private final String path;

    public MountRecord(String scheme, String path)
    {
        this.scheme = scheme;
        this.path = path;
    }

    @Override
    public String toString()
    {
        return "MountRecord(" + scheme + "," + path + ")";
    }
}
