/*
 * Pairs a resolved value with the encoded text of the original URI; UriResolveMapper uses it when
 * isKnownScheme rejects the URI scheme.
 */
package app.deeplink;

import S3.D0_2;
import S3.f0_2;

import j4.j_2;

import java.io.Serializable;

public final class SchemeFallbackMapper extends j_2<Object, D0_2<Object, String>> implements Serializable {
   private final String resolvedLink;

   public SchemeFallbackMapper(UriResolveMapper outer, String resolvedLink) {
      this.resolvedLink = resolvedLink;
   }

   @Override
   public final D0_2<Object, String> apply_2(final Object paths) {
      return f0_2.MODULE$.a(S3.b0_2.MODULE$.n(paths), this.resolvedLink);
   }
}
