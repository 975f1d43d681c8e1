package app.playback.resolver;

/**
 * Singleton reached through MODULE$ that names the kind of a resolver URL.
 */
public final class MountEntry
{
    public static final MountEntry MODULE$ = new MountEntry();

    private MountEntry()
    {
    }

    public MountRecord lookup(String scheme, String path)
    {
        return new MountRecord(scheme, path);
    }
}
