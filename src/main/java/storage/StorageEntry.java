package storage;

/**
 * One stored portal: its key and the address of its page.
 */
public final class StorageEntry {
    private final String key;
    private final String pageName;

    public StorageEntry(String key, String pageName) {
        this.key = key;
        this.pageName = pageName;
    }

    public String key() {
        return this.key;
    }

    public String pageName() {
        return this.pageName;
    }
}
