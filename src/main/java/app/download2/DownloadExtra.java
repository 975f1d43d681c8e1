/*
 * Single enum constant whose toString returns the extra key string rather than the constant name.
 */
package app.download2;

public enum DownloadExtra {
    DOWNLOAD_ID("extra_download_id");

    private final String value;

    private DownloadExtra(String value) { this.value = value; }

    public final String toString() { return this.value; }
}
