package app.download;

import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

public class ResourceReleaser implements AutoCloseable {
    private OfflineLicenseHelper resource;

    public ResourceReleaser(OfflineLicenseHelper resource) {
        this.resource = resource;
    }

    /**
     * The field is cleared under the lock, so release() runs at most once even if close is called
     * repeatedly or concurrently.
     */
    private synchronized OfflineLicenseHelper takeResource() {
        OfflineLicenseHelper res = this.resource;
        this.resource = null;
        return res;
    }

    public static ResourceReleaser of(OfflineLicenseHelper resource) {
        return new ResourceReleaser(resource);
    }

    @Override
    public void close() {
        OfflineLicenseHelper res = takeResource();
        if (res != null) {
            res.release();
        }
    }
}
