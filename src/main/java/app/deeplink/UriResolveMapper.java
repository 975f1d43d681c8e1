/*
 * Resolves one Uri through the owning LinkSource and pairs each resolved value with a string
 * naming the link.
 */
package app.deeplink;

import S3.D0_2;

import android.net.Uri;

import j4.j_2;

import java.io.Serializable;

public final class UriResolveMapper extends j_2<Uri, S3.V_2<D0_2<Object, String>>> implements Serializable {
   private final LinkSource source;

   public UriResolveMapper(LinkSource<Object> source) {
      if (source == null) {
         throw null;
      } else {
         this.source = source;
      }
   }

   @Override
   public final S3.V_2<D0_2<Object, String>> apply_2(final Uri uri) {
      final String uriStr = UriFormatter.MODULE$.encodedUriText(uri);
      if (this.source.isKnownScheme(uri.getScheme())) {
         // the scheme wraps another URI, resolve that one by its own scheme
         Uri parsed = Uri.parse(uriStr);
         return this.source.resolveLinksFor(parsed.getScheme()).r(new ParsedUriMapper(this, parsed));
      }
      return this.source.resolveScheme(uri.getScheme()).r(new SchemeFallbackMapper(this, uriStr));
   }
}
