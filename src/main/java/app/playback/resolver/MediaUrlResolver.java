/*
 * Turns a resolver URL string into a DownloadRequest by one of three branches chosen from the
 * parsed Uri. The date path, and the fancy scheme with a castle or heartbeat path, both split the
 * encoded query on ';', split each part at '=', keep parts that have a value, and map names to
 * ContentKeys keys. Those branches then give the map, together with a MountEntry record, to
 * ContentUrlHolderFactory. The plain scheme instead pulls out an embedded http URL and builds a
 * request with default settings through resolveContentUrl.
 */
package app.playback.resolver;

import S3.D0_2;
import S3.b0_2;
import S3.f0_2;

import T3.h2_2;

import W3.D_2;

import X3.P0_2;

import android.net.Uri;

import offline.DownloadRequest;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Singleton reached through MODULE$ that turns a resolver URL into a DownloadRequest. The URL is
 * recognised by its path, by its scheme and path, or by its scheme alone.
 */
public final class MediaUrlResolver
{

    /**
     * The constructor is private; the static block creates the only instance.
     */
    private MediaUrlResolver ()
    {
        MediaUrlResolver.MODULE$ = this;
    }

    /**
     * Builds an item from a resolver URL; returns null when the URL is not recognised.
     */
    public DownloadRequest resolve(String contentUrl)
    {
        try
        {
            logging.NotificationBus.of(this);
            Uri fileUri = Uri.parse(contentUrl);
            // The lookup runs before any branch is chosen, so it happens even for the plain
            // scheme, which does not use the result.
            MountRecord mountRecord = MountEntry
                    .MODULE$
                    .lookup(fileUri.getScheme(), fileUri.getPath());
            ContentKeys contentKeys = ContentKeys.MODULE$;

            // The path is checked before the scheme, so a fancy- or plain-scheme URL that has this
            // exact path takes this branch.
            if (contentKeys.getDatePathSegment().equals(fileUri.getPath()))
            {

                String encodedQuery = fileUri.getEncodedQuery();
                // Without a query nothing is parsed, and control falls through to return null.
                if (encodedQuery != null)
                {
                    b0_2 ops = b0_2.MODULE$;
                    // The encoded query is split, so '%' escapes stay intact until each value is
                    // decoded; for example, "content_url=a;media_url=b" gives two parts.
                    h2_2 queryParts = ops.K(encodedQuery.split(";"));
                    // Each part becomes (part, (name, =value)); MultiValueFilter drops parts with
                    // empty values, and QueryPairMapper then swaps the name for its ContentKeys
                    // key and decodes the value.
                    D0_2[] pairs = (D0_2[]) ops.K((Object[]) queryParts
                            .map(new QueryPairSplitter(), S3.a_2.MODULE$.b(i4.e_2.MODULE$.r(D0_2.class))))
                            .withFilter(new MultiValueFilter())
                            .flatMap(new QueryPairMapper(), S3.a_2.MODULE$.b(i4.e_2.MODULE$.r(D0_2.class)));
                    // paramMap, keyed by ContentKeys key, is what the factory and the media-URL
                    // check below read.
                    D_2 paramMap = (D_2) ops.p().a(ops.j(pairs));

                    paramMap.mkString("\n");

                    return ContentUrlHolderFactory.MODULE$
                            .create(paramMap, mountRecord);
                }
            }
            else if (contentKeys.getFancyLayout().equals(fileUri.getScheme()) &&
                    (contentKeys.getCastlePathSegment().equals(fileUri.getPath()) ||
                            contentKeys.getHeartbeatPathSegment().equals(fileUri.getPath())))
            {
                // This branch runs the same steps as the date branch, but with the Fallback
                // classes.
                String encodedQuery = fileUri.getEncodedQuery();
                if (encodedQuery != null)
                {
                    b0_2 ops = b0_2.MODULE$;
                    h2_2 queryParts = ops.K(encodedQuery.split(";"));
                    D0_2[] pairs = (D0_2[]) ops.K((Object[]) queryParts
                            .map(new FallbackQueryPairSplitter(), S3.a_2.MODULE$.b(i4.e_2.MODULE$.r(D0_2.class))))
                            .withFilter(new FallbackMultiValueFilter())
                            .flatMap(new FallbackQueryPairMapper(), S3.a_2.MODULE$.b(i4.e_2.MODULE$.r(D0_2.class)));
                    D_2 paramMap = (D_2) ops.p().a(ops.j(pairs));

                    paramMap.mkString("\n");

                    // a media URL, when present, replaces the content URL
                    D_2 reducedMap;
                    if (!paramMap.get(contentKeys.MediaUrl()).isEmpty()) {
                        // The isEmpty check above ensures o() is called only when a media URL was
                        // parsed.
                        reducedMap = paramMap.k(f0_2.MODULE$.a(ops.n(contentKeys.ContentUrl()), paramMap.get(contentKeys.MediaUrl()).o()));
                    } else {
                        reducedMap = paramMap;
                    }

                    return ContentUrlHolderFactory.MODULE$
                            .create(reducedMap, mountRecord);
                }
            }
            else if (contentKeys.getPlainLayout().equals(fileUri.getScheme()))
            {
                // The whole URL, not only its query, is percent-decoded as UTF-8 so that an
                // encoded embedded URL can match. A malformed escape throws
                // IllegalArgumentException, which the catch rethrows.
                String urlDecoded = URLDecoder.decode(contentUrl, "utf-8");

                // the http URL follows the scheme and ends before a '#' or '?', when one is present
                String regEx = new P0_2().p3(contentKeys.getPlainLayout())
                        .p3(":(http.+?)(?:[#?][^#?]*)?$").toString();
                // The lazy group with the $ anchor strips only the last '#' or '?' section; for
                // example, "plain:httpa?b?c" gives "httpa?b".
                Pattern pattern = Pattern
                        .compile(regEx);

                // find does not require a match at the start, so text before the scheme is
                // tolerated.
                Matcher matcher = pattern.matcher(urlDecoded);
                if (matcher.find())
                {
                    // Only the extracted URL is kept; the settings come from the factory defaults,
                    // not from the mount record.
                    return resolveContentUrl(matcher.group(1));
                }
            }

            // Reached for an unrecognised URL, for the first two branches when the query is
            // missing, and for the plain scheme when the pattern fails.
            return null;
        }
        catch (Throwable thrown)
        {
            // Any throwable, including the checked exception that URLDecoder.decode declares,
            // leaves unchanged and undeclared.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a one-entry map that holds only the ContentUrl key, and uses the factory's default
     * settings in place of a mount record.
     */
    public DownloadRequest resolveContentUrl(String contentUrl)
    {
        ContentUrlHolderFactory factory = ContentUrlHolderFactory.MODULE$;
        b0_2 ops = b0_2.MODULE$;
        D0_2[] pairs = new D0_2[1];
        pairs[0] = f0_2.MODULE$.a(ops.n(ContentKeys.MODULE$.ContentUrl()), contentUrl);
        D_2 paramMap = (D_2) ops.p().a(ops.j(pairs));
        return factory.create(paramMap, factory.createDefaultSettings());
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The unchecked cast to T is erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * The static block fills this field, and the constructor assigns the same instance.
     */
    public static MediaUrlResolver MODULE$ = null;

    static
    {
        MODULE$ = new MediaUrlResolver();
    }
}
