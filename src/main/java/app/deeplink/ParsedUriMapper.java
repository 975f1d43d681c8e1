package app.deeplink;

import S3.D0_2;
import S3.f0_2;

import android.net.Uri;

import j4.j_2;

import java.io.Serializable;

/**
 * Pairs a resolved value with the encoded text of the inner URI; UriResolveMapper uses it when
 * isKnownScheme accepts the outer scheme.
 */
public final class ParsedUriMapper extends j_2<Object, D0_2<Object, String>> implements Serializable {
   private final Uri uri;

   public ParsedUriMapper(UriResolveMapper outer, Uri uri) {
      this.uri = uri;
   }

   @Override
   public final D0_2<Object, String> apply_2(final Object paths) {
      return f0_2.MODULE$.a(S3.b0_2.MODULE$.n(paths), UriFormatter.MODULE$.encodedUriText(this.uri));
   }
}
