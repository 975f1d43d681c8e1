package offline;

import app.metadata.ContentMetadata;

/**
 * Hears how reading a requested file's metadata ended.
 */
public interface LoadCallback {
    void onLoaded(DownloadRequest request, ContentMetadata metadata);

    void onFailed(DownloadRequest request, Throwable error);
}
