/*
 * Static entry point that forwards to the MediaUrlResolver singleton, and so returns null for URLs
 * it does not recognise.
 */
package app.playback.resolver;

import offline.DownloadRequest;

public final class MediaUrlResolverKt
{
    public static DownloadRequest resolve(String url)
    {
        return MediaUrlResolver.MODULE$.resolve(url);
    }
}
