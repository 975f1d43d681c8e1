package app.playback.resolver;

import W3.D_2;

import offline.DownloadRequest;

/**
 * Singleton reached through MODULE$ that builds the request for a resolver URL's parameters: the
 * file fetched is the one named by content_url.
 */
public final class ContentUrlHolderFactory
{
    public static final ContentUrlHolderFactory MODULE$ = new ContentUrlHolderFactory();

    private ContentUrlHolderFactory()
    {
    }

    /**
     * A URL without content_url gives a request with a null key, which the downloader ignores.
     */
    public DownloadRequest create(D_2 params, MountRecord settings)
    {
        S3.V_2<?> contentUrl = params.get(ContentKeys.MODULE$.ContentUrl());
        return new DownloadRequest(contentUrl.isEmpty() ? null : (String) contentUrl.o());
    }

    public MountRecord createDefaultSettings()
    {
        return new MountRecord(null, null);
    }
}
