package offline;

/**
 * A file the user asked to download, named by the address it is fetched from.
 */
public class DownloadRequest {
    private final String key;

    public DownloadRequest(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
