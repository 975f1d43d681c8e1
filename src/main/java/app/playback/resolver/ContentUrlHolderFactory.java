package app.playback.resolver;

import S3.V_2;

import W3.D_2;

import offline.DownloadRequest;

/**
 * Singleton reached through MODULE$ that makes the download request of a resolved URL: the
 * content URL among its parameters. Without one the request is empty, and nothing is downloaded.
 */
public final class ContentUrlHolderFactory {
    public static final ContentUrlHolderFactory MODULE$ = new ContentUrlHolderFactory();

    private ContentUrlHolderFactory() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public DownloadRequest create(D_2 params, MountRecord mount) {
        V_2<Object> contentUrl = params.get(ContentKeys.MODULE$.ContentUrl());
        return new DownloadRequest(contentUrl.isEmpty() ? null : (String) contentUrl.o());
    }

    public MountRecord createDefaultSettings() {
        return new MountRecord(null, null);
    }
}
