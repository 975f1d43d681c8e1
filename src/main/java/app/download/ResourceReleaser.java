package app.download;

import e0.T_2;

public class ResourceReleaser implements AutoCloseable {
    private T_2 resource;

    public ResourceReleaser(T_2 resource) {
        this.resource = resource;
    }

    /**
     * The field is cleared under the lock, so m() runs at most once even if close is called
     * repeatedly or concurrently.
     */
    private synchronized T_2 takeResource() {
        T_2 res = this.resource;
        this.resource = null;
        return res;
    }

    public static ResourceReleaser of(T_2 resource) {
        return new ResourceReleaser(resource);
    }

    @Override
    public void close() {
        T_2 res = takeResource();
        if (res != null) {
            res.m();
        }
    }
}
