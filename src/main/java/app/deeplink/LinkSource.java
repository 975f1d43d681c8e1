/*
 * LinkResolver that also lists schemes and hosts and resolves a value from a scheme or a link
 * string.
 */
package app.deeplink;

import T3.i1_2;

public interface LinkSource<A> extends LinkResolver<A> {
   i1_2<String> schemes();

   i1_2<String> hosts();

   S3.V_2<A> resolveScheme(String scheme);

   S3.V_2<A> resolveLinksFor(String link);

   boolean isKnownScheme(String scheme);
}
