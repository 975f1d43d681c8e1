/*
 * Shared bodies for LinkResolver: resolveIntent passes an intent through w with ViewActionFilter
 * and a with IntentDataResolver, and resolveUri wraps one URI and calls resolveUris.
 */
package app.deeplink;

import android.content.Intent;
import android.net.Uri;

public abstract class LinkResolverSupport {
    public static void initResolver(LinkResolver resolver) {
    }

    public static S3.V_2 resolveIntent(LinkResolver resolver, Intent intent) {
        return S3.W_2.MODULE$.a(intent).w(new ViewActionFilter(resolver)).a(new IntentDataResolver(resolver));
    }

    public static S3.V_2 resolveUri(LinkResolver resolver, Uri uri) {
        return resolver.resolveUris(S3.W_2.MODULE$.a(uri));
    }
}
