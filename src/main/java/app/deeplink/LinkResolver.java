/*
 * Resolves one URI, or a V_2 of URIs, into a V_2 of value and string pairs.
 */
package app.deeplink;

import S3.D0_2;

import android.net.Uri;

abstract public interface LinkResolver<A> {
   S3.V_2<D0_2<A, String>> resolveUris(S3.V_2<Uri> uris);

   S3.V_2<D0_2<A, String>> resolveUri(Uri uri);
}
