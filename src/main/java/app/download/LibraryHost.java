package app.download;

/**
 * The fragment that hosts the library and download lists (OfflineLibraryFragment) as the lists
 * see it.
 */
public interface LibraryHost {
    /** Takes the licence of the item, then plays it. */
    void openLicense(int id);

    /** The list's first pull to refresh. */
    void onSetup();

    /** The list became visible. */
    void onVisible();

    /** A list's action mode started (false) or ended (true). */
    void onToggled(boolean value);
}
